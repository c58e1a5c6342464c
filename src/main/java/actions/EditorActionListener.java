/*
 * Each instance is tied through its constructor to one form, sign-in or sign-up, and any editor
 * action from the field submits that form, whatever its action id or key event.
 */
package actions;

import android.view.KeyEvent;
import android.widget.TextView;

import com.belrinor.mundoplus.authenticate.fragment.SignInEmailFragment;
import com.belrinor.mundoplus.authenticate.fragment.SignUpFragment;

/**
 * The keyboard action on the password field of the sign-in or sign-up form: submits that form.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final SignInEmailFragment signInFragment;
    public final SignUpFragment signUpFragment;

    public EditorActionListener(SignInEmailFragment fragment) {
        this.signInFragment = fragment;
        this.signUpFragment = null;
    }

    public EditorActionListener(SignUpFragment fragment) {
        this.signInFragment = null;
        this.signUpFragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A null sign-in fragment means the sign-up constructor was used, so signUpFragment is
        // set.
        if (signInFragment != null) {
            signInFragment.attemptSignIn();
        } else {
            signUpFragment.submitSignUp();
        }
        // Returning false leaves the action unconsumed, so the framework's default handling of it
        // still runs after the submit.
        return false;
    }
}
