/*
 * Builds a yes/no dialog from a single view inflated from dialog_confirm. The constructor reads
 * the lazy layout immediately to give the AlertDialog.Builder its content, so inflation happens
 * when the object is created. The title, message, confirm and cancel views are lazy lookups into
 * that same view, each resolved by id on first access and then cached. Callers reach the buttons
 * and message through the getM… getters and set the title through setTitle.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrinor.mundoplus.R;

public final class ConfirmDialog extends BaseDialog {
    public final AlertDialog.Builder builder;
    public final kotlin.Lazy cancelButton$delegate;
    public final kotlin.Lazy confirmButton$delegate;
    /**
     * Must be assigned before any other view delegate is read, because every lookup class goes
     * through getDialogView.
     */
    public final kotlin.Lazy dialogView$delegate;
    public final kotlin.Lazy messageView$delegate;
    public final kotlin.Lazy titleView$delegate;

    /**
     * Forces the lazy layout and throws if inflation produced null.
     */
    public View getDialogView() {
        Object value = this.dialogView$delegate.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "<get-mDialogView>(...)");
        return (View) value;
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    /** The names FavoritesFragment and DownloadsFragment use for the views. */
    public final TextView getMButtonConfirm() {
        // The first call runs ConfirmButtonLookup, and later calls return the cached view. The
        // cast assumes mButtonConfirm is a TextView or a subclass of it.
        return (TextView) this.confirmButton$delegate.getValue();
    }

    public final TextView getMButtonCancel() {
        return (TextView) this.cancelButton$delegate.getValue();
    }

    /**
     * Despite its name, this returns the view found by mTextViewMessage.
     */
    public final TextView getMTextViewDescription() {
        return (TextView) this.messageView$delegate.getValue();
    }

    public ConfirmDialog(Context context) {
        // This must come first, because the next line calls getDialogView; swapping the lines
        // would dereference a delegate that is still null.
        this.dialogView$delegate = kotlin.LazyKt.lazy(new ConfirmViewFactory(context));
        AlertDialog.Builder view = new AlertDialog.Builder(context).setView(getDialogView());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "Builder(context).setView(mDialogView)");
        this.builder = view;
        this.messageView$delegate = kotlin.LazyKt.lazy(new MessageViewLookup(this));
        this.titleView$delegate = kotlin.LazyKt.lazy(new TitleViewLookup(this));
        this.cancelButton$delegate = kotlin.LazyKt.lazy(new CancelButtonLookup(this));
        this.confirmButton$delegate = kotlin.LazyKt.lazy(new ConfirmButtonLookup(this));
    }

    /** Inflates the confirm dialog layout. */
    public static final class ConfirmViewFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final Context context;

        public ConfirmViewFactory(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public Object invoke() {
            // Inflates with no parent, so the builder is the one that attaches the view as dialog
            // content.
            return View.inflate(this.context, R.layout.dialog_confirm, null);
        }
    }

    final class ConfirmButtonLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final ConfirmDialog target;

        ConfirmButtonLookup(ConfirmDialog confirmDialog) {
            super(0);
            this.target = confirmDialog;
        }

        @Override
        public final Object invoke() {
            return (TextView) this.target.getDialogView().findViewById(R.id.mButtonConfirm);
        }
    }

    final class CancelButtonLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final ConfirmDialog target;

        CancelButtonLookup(ConfirmDialog confirmDialog) {
            super(0);
            this.target = confirmDialog;
        }

        @Override
        public final Object invoke() {
            return (TextView) this.target.getDialogView().findViewById(R.id.mButtonCancel);
        }
    }

    final class TitleViewLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final ConfirmDialog target;

        TitleViewLookup(ConfirmDialog confirmDialog) {
            super(0);
            this.target = confirmDialog;
        }

        @Override
        public final Object invoke() {
            return (TextView) this.target.getDialogView().findViewById(R.id.mTextViewTitle);
        }
    }

    final class MessageViewLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final ConfirmDialog target;

        MessageViewLookup(ConfirmDialog confirmDialog) {
            super(0);
            this.target = confirmDialog;
        }

        @Override
        public final Object invoke() {
            return (TextView) this.target.getDialogView().findViewById(R.id.mTextViewMessage);
        }
    }

    /**
     * Sets the title view to VISIBLE before writing the text, so a title view that is hidden
     * becomes visible once a title is set. A null string throws before the view is touched.
     */
    public final void setTitle(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "string");
        Object value = this.titleView$delegate.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "<get-mTextViewTitle>(...)");
        TextView textView = (TextView) value;
        textView.setVisibility(View.VISIBLE);
        textView.setText(str);
    }
}
