/*
 * Holds fifteen view references for the e-mail sign-in form: the e-mail and password inputs with
 * their containers, alert rows, icons and texts, plus the sign-in button and the forgot-password
 * and sign-up texts. Unlike the other bindings it has neither inflate, bind nor getRoot; the
 * constructor only stores what it is given, so the caller must look up every view and pass them in
 * the declared order.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Views of fragment_sign_in_email, built by hand in SignInEmailFragment.onCreateView. The root is
 * passed twice: as the root and as mCoordinatorLayout, the view snackbars attach to.
 */
public final class FragmentSignInEmailBinding {
    /**
     * With no getRoot method, callers read the root through this field directly.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final LinearLayout alertEmailLinnerLayout;
    @NonNull
    public final LinearLayout alertPasswordLinnerLayout;
    @NonNull
    public final TextView alertTextView;
    @NonNull
    public final FrameLayout emailContainer;
    /**
     * Same type as rootLayout; when one view is passed for both, the two fields refer to a single
     * object.
     */
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;
    @NonNull
    public final EditText mEmailEditText;
    @NonNull
    public final ImageView mInvalidEmailImageView;
    @NonNull
    public final ImageView mInvalidPasswordImageView;
    @NonNull
    public final EditText mPasswordEditText;
    @NonNull
    public final Button mSignInButton;
    @NonNull
    public final TextView mTextViewForgotPassword;
    @NonNull
    public final TextView mTextViewSignUp;
    @NonNull
    public final TextView passwordAlertTextView;
    @NonNull
    public final FrameLayout passwordContainer;

    /**
     * Many parameters share a type (four TextViews, and pairs of EditText, ImageView,
     * LinearLayout, FrameLayout and CoordinatorLayout), so two swapped arguments of one type still
     * compile; keep call sites in this exact order.
     */
    public FragmentSignInEmailBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull LinearLayout alertEmailLinnerLayout,
            @NonNull LinearLayout alertPasswordLinnerLayout,
            @NonNull TextView alertTextView,
            @NonNull FrameLayout emailContainer,
            @NonNull CoordinatorLayout mCoordinatorLayout,
            @NonNull EditText mEmailEditText,
            @NonNull ImageView mInvalidEmailImageView,
            @NonNull ImageView mInvalidPasswordImageView,
            @NonNull EditText mPasswordEditText,
            @NonNull Button mSignInButton,
            @NonNull TextView mTextViewForgotPassword,
            @NonNull TextView mTextViewSignUp,
            @NonNull TextView passwordAlertTextView,
            @NonNull FrameLayout passwordContainer) {
        // No null check runs despite @NonNull, which only informs tools; a null argument is stored
        // as is.
        this.rootLayout = rootLayout;
        this.alertEmailLinnerLayout = alertEmailLinnerLayout;
        this.alertPasswordLinnerLayout = alertPasswordLinnerLayout;
        this.alertTextView = alertTextView;
        this.emailContainer = emailContainer;
        this.mCoordinatorLayout = mCoordinatorLayout;
        this.mEmailEditText = mEmailEditText;
        this.mInvalidEmailImageView = mInvalidEmailImageView;
        this.mInvalidPasswordImageView = mInvalidPasswordImageView;
        this.mPasswordEditText = mPasswordEditText;
        this.mSignInButton = mSignInButton;
        this.mTextViewForgotPassword = mTextViewForgotPassword;
        this.mTextViewSignUp = mTextViewSignUp;
        this.passwordAlertTextView = passwordAlertTextView;
        this.passwordContainer = passwordContainer;
    }
}
