package actions;

import com.belrinor.mundoplus.authenticate.ui.ForgotPasswordActivity;

/**
 * Posted by ForgotPasswordCallback 1.5 s after the "check your email" snackbar: closes the
 * forgot-password screen.
 */
public final class FinishForgotPasswordAction implements Runnable {
    public final ForgotPasswordActivity activity;

    public FinishForgotPasswordAction(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
