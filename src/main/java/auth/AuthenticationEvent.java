package auth;

/**
 * Empty marker posted after a sign-in is confirmed; subscribers refresh their login-dependent views.
 */
public final class AuthenticationEvent {
}
