package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.databinding.RequiredViews;

import com.belrinor.mundoplus.R;

/**
 * Views of the forgot-password screen: the root, mCoordinatorLayout, that ForgotPasswordCallback
 * shows its snackbars on, and the e-mail input with its send button.
 */
public final class ForgotPasswordBinding {
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final Button sendButton;

    public ForgotPasswordBinding(
            @NonNull CoordinatorLayout mCoordinatorLayout,
            @NonNull EditText emailInput,
            @NonNull Button sendButton) {
        this.mCoordinatorLayout = mCoordinatorLayout;
        this.emailInput = emailInput;
        this.sendButton = sendButton;
    }

    @NonNull
    public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.forgot_password, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static ForgotPasswordBinding bind(@NonNull View rootView) {
        return new ForgotPasswordBinding((CoordinatorLayout) rootView,
                RequiredViews.find(rootView, R.id.emailInput),
                RequiredViews.find(rootView, R.id.sendButton));
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return mCoordinatorLayout;
    }
}
