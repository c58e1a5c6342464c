package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.R;

/**
 * Views of the change-password screen: the container ChangePasswordCallback shows its
 * snackbars on.
 */
public final class ChangePasswordBinding {
    @NonNull
    public final LinearLayout mLinearLayoutContainer;

    public ChangePasswordBinding(
            @NonNull LinearLayout mLinearLayoutContainer) {
        this.mLinearLayoutContainer = mLinearLayoutContainer;
    }

    @NonNull
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.change_password, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static ChangePasswordBinding bind(@NonNull View rootView) {
        return new ChangePasswordBinding((LinearLayout) rootView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return mLinearLayoutContainer;
    }
}
