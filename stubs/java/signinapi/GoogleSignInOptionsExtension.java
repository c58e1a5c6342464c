/*
 * Plain stand-in for Google Sign-In's options extension (an outside sign-in service, not rebuilt
 * here).
 */
package signinapi;

public interface GoogleSignInOptionsExtension {
    int getType();
}
