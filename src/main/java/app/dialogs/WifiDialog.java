/*
 * Shows a dialog built from an inflated Wi-Fi layout and reads back the username and password it
 * displays. The constructor forces the lazy root view into a new AlertDialog.Builder. It also
 * declares lazy lookups for two text views, two copy image buttons and a button, and each lookup
 * searches that same root on first access. getUsername and getPassword return the current text of
 * their views as plain strings.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belrinor.mundoplus.R;

public final class WifiDialog extends BaseDialog {
    public final kotlin.Lazy mDialogView;
    public final AlertDialog.Builder builder;
    public final kotlin.Lazy mTextViewWifiUsername;
    public final kotlin.Lazy mTextViewWifiPassword;
    public final kotlin.Lazy mImageButtonCopyUsername;
    public final kotlin.Lazy mImageButtonCopyPassword;
    public final kotlin.Lazy mButton;

    /**
     * The first call runs the password lookup. The result is a snapshot of the view's text, so
     * later changes to the view do not show in it. An empty view gives an empty string.
     */
    public final String getPassword() {
        Object object = mTextViewWifiPassword.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(object, "<get-mTextViewWifiPassword>(...)");
        return ((TextView) object).getText().toString();
    }

    /**
     * Works like getPassword, but reads the username view.
     */
    public final String getUsername() {
        Object object = mTextViewWifiUsername.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(object, "<get-mTextViewWifiUsername>(...)");
        return ((TextView) object).getText().toString();
    }

    public WifiDialog(Context context) {
        // This must come first, because getDialogView on the next line reads this field and forces
        // inflation.
        this.mDialogView = kotlin.LazyKt.lazy(new WifiViewFactory(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(getDialogView());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(builder, "Builder(context).setView(mDialogView)");
        this.builder = builder;
        // The five lookups are only declared here. None runs until its lazy value is first read,
        // and each resolves against the root already handed to the builder.
        this.mTextViewWifiUsername = kotlin.LazyKt.lazy(new UsernameViewLazy());
        this.mTextViewWifiPassword = kotlin.LazyKt.lazy(new PasswordViewLazy());
        this.mImageButtonCopyUsername = kotlin.LazyKt.lazy(new CopyUsernameLazy());
        this.mImageButtonCopyPassword = kotlin.LazyKt.lazy(new CopyPasswordLazy());
        this.mButton = kotlin.LazyKt.lazy(new ButtonLazy());
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    public View getDialogView() {
        Object object = this.mDialogView.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(object, "<get-mDialogView>(...)");
        return (View) object;
    }

    /**
     * Static, because inflation needs only the context. The null parent leaves the view unattached
     * so that setView can place it.
     */
    private static final class WifiViewFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final Context context;

        WifiViewFactory(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public View invoke() {
            return View.inflate(this.context, R.layout.dialog_wifi, null);
        }
    }

    /**
     * The result is cast to Button, so the mButton view in this layout must be a Button, or the
     * first access throws ClassCastException.
     */
    private final class ButtonLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        ButtonLazy() {
            super(0);
        }

        @Override
        public Button invoke() {
            return (Button) getDialogView().findViewById(R.id.mButton);
        }
    }

    /**
     * The cast to ImageButton happens on first access. If the view under this id has another type,
     * the failure appears then, not at construction.
     */
    private final class CopyPasswordLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        CopyPasswordLazy() {
            super(0);
        }

        @Override
        public ImageButton invoke() {
            return (ImageButton) getDialogView().findViewById(R.id.mImageButtonCopyPassword);
        }
    }

    private final class CopyUsernameLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        CopyUsernameLazy() {
            super(0);
        }

        @Override
        public ImageButton invoke() {
            return (ImageButton) getDialogView().findViewById(R.id.mImageButtonCopyUsername);
        }
    }

    private final class PasswordViewLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        PasswordViewLazy() {
            super(0);
        }

        @Override
        public TextView invoke() {
            return (TextView) getDialogView().findViewById(R.id.mTextViewWifiPassword);
        }
    }

    private final class UsernameViewLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        UsernameViewLazy() {
            super(0);
        }

        @Override
        public TextView invoke() {
            return (TextView) getDialogView().findViewById(R.id.mTextViewWifiUsername);
        }
    }
}
