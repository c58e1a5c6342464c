package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belrinor.mundoplus.R;

/**
 * Dialog built on wifi_permission_dialog. It holds a name text view, an image button and an allow
 * button, all found inside that inflated view.
 */
public final class WifiPermissionDialog extends BaseDialog {
    public final yh.d_2 mDialogView;
    public final AlertDialog.Builder builder;
    public final yh.d_2 mTextViewWifiName;
    public final yh.d_2 mImageButton;
    public final yh.d_2 mButtonAllow;

    public WifiPermissionDialog(Context context) {
        // Must be set before the builder below calls getDialogView(), which reads this field.
        this.mDialogView = mc.a_2.q(new WifiPermissionViewFactory(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(getDialogView());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(builder, "Builder(context).setView(mDialogView)");
        this.builder = builder;
        // Child lookups go through getDialogView(), so they depend on mDialogView above.
        this.mTextViewWifiName = mc.a_2.q(new WifiNameViewLazy());
        this.mImageButton = mc.a_2.q(new ImageButtonLazy());
        this.mButtonAllow = mc.a_2.q(new AllowButtonLazy());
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

    private static final class WifiPermissionViewFactory extends ii.i_2 implements hi.a_2 {
        public final Context context;

        WifiPermissionViewFactory(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public View a() {
            // Inflated with a null parent, so only the builder's setView attaches this view.
            return View.inflate(this.context, R.layout.wifi_permission_dialog, null);
        }
    }

    private final class AllowButtonLazy extends ii.i_2 implements hi.a_2 {
        AllowButtonLazy() {
            super(0);
        }

        @Override
        public Button a() {
            return (Button) getDialogView().findViewById(R.id.mButtonAllow);
        }
    }

    private final class ImageButtonLazy extends ii.i_2 implements hi.a_2 {
        ImageButtonLazy() {
            super(0);
        }

        @Override
        public ImageButton a() {
            return (ImageButton) getDialogView().findViewById(2131362297);
        }
    }

    private final class WifiNameViewLazy extends ii.i_2 implements hi.a_2 {
        WifiNameViewLazy() {
            super(0);
        }

        @Override
        public TextView a() {
            return (TextView) getDialogView().findViewById(R.id.mTextViewWifiName);
        }
    }
}
