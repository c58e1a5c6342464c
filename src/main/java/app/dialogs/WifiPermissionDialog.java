/*
 * Prepares a dialog from an inflated layout that shows a Wi-Fi name, an image button and an allow
 * button, and leaves their text and actions to the caller. The constructor forces the lazy root
 * view into a new AlertDialog.Builder and defines lazy child lookups that run on first access. The
 * public getters return those children so the caller can fill them and attach actions.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belrinor.mundoplus.R;

public final class WifiPermissionDialog extends BaseDialog {
    public final kotlin.Lazy mDialogView;
    public final AlertDialog.Builder builder;
    public final kotlin.Lazy mTextViewWifiName;
    public final kotlin.Lazy mImageButton;
    public final kotlin.Lazy mButtonAllow;

    public WifiPermissionDialog(Context context) {
        // This is assigned before the builder is made, because getDialogView on the next line
        // reads it and inflates the layout.
        this.mDialogView = kotlin.LazyKt.lazy(new WifiPermissionViewFactory(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(getDialogView());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(builder, "Builder(context).setView(mDialogView)");
        this.builder = builder;
        this.mTextViewWifiName = kotlin.LazyKt.lazy(new WifiNameViewLazy());
        this.mImageButton = kotlin.LazyKt.lazy(new ImageButtonLazy());
        this.mButtonAllow = kotlin.LazyKt.lazy(new AllowButtonLazy());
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

    // The names HomeFragment uses for the three views.
    public final TextView getWifiNameView() {
        // Reading the lazy value runs the lookup once and caches the result. If the id is missing,
        // findViewById gives null, the cast passes it through, and callers get null rather than an
        // exception.
        return (TextView) mTextViewWifiName.getValue();
    }

    public final Button getButtonAllow() {
        return (Button) mButtonAllow.getValue();
    }

    public final ImageButton getImageButton() {
        return (ImageButton) mImageButton.getValue();
    }

    /**
     * Static, because inflation needs only the context. The null parent inflates the view
     * detached.
     */
    private static final class WifiPermissionViewFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final Context context;

        WifiPermissionViewFactory(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public View invoke() {
            return View.inflate(this.context, R.layout.wifi_permission_dialog, null);
        }
    }

    private final class AllowButtonLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        AllowButtonLazy() {
            super(0);
        }

        @Override
        public Button invoke() {
            return (Button) getDialogView().findViewById(R.id.mButtonAllow);
        }
    }

    private final class ImageButtonLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        ImageButtonLazy() {
            super(0);
        }

        @Override
        public ImageButton invoke() {
            // Uses a raw numeric id rather than an R constant, so the id must match the generated
            // id of the image button in this layout.
            return (ImageButton) getDialogView().findViewById(2131362297);
        }
    }

    private final class WifiNameViewLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        WifiNameViewLazy() {
            super(0);
        }

        @Override
        public TextView invoke() {
            return (TextView) getDialogView().findViewById(R.id.mTextViewWifiName);
        }
    }
}
