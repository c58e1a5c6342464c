package app.error;

/**
 * Empty marker posted instead of an ErrorEvent when the server answers 401.
 */
public final class UnauthorizedEvent {
}
