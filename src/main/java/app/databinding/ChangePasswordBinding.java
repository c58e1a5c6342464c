package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.R;

/**
 * Views of the change-password screen: the container ChangePasswordCallback shows its
 * snackbars on, the current, new and repeated password inputs and the save button.
 */
public final class ChangePasswordBinding {
    @NonNull
    public final LinearLayout mLinearLayoutContainer;
    @NonNull
    public final EditText currentPasswordInput;
    @NonNull
    public final EditText newPasswordInput;
    @NonNull
    public final EditText repeatPasswordInput;
    @NonNull
    public final Button saveButton;

    public ChangePasswordBinding(
            @NonNull LinearLayout mLinearLayoutContainer,
            @NonNull EditText currentPasswordInput,
            @NonNull EditText newPasswordInput,
            @NonNull EditText repeatPasswordInput,
            @NonNull Button saveButton) {
        this.mLinearLayoutContainer = mLinearLayoutContainer;
        this.currentPasswordInput = currentPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.repeatPasswordInput = repeatPasswordInput;
        this.saveButton = saveButton;
    }

    @NonNull
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.change_password, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static ChangePasswordBinding bind(@NonNull View rootView) {
        return new ChangePasswordBinding((LinearLayout) rootView,
                RequiredViews.find(rootView, R.id.currentPasswordInput),
                RequiredViews.find(rootView, R.id.newPasswordInput),
                RequiredViews.find(rootView, R.id.repeatPasswordInput),
                RequiredViews.find(rootView, R.id.saveButton));
    }

    @NonNull
    public LinearLayout getRoot() {
        return mLinearLayoutContainer;
    }
}
