package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belrinor.mundoplus.R;

/**
 * Dialog for writing a comment. Every control is looked up inside the one view held by
 * dialogView$delegate.
 */
public final class CommentDialog extends BaseDialog {
    public final AlertDialog.Builder builder;
    public final yh.d_2 closeButton$delegate;
    public final yh.d_2 dialogView$delegate;
    public final yh.d_2 messageEditor$delegate;
    public final yh.d_2 saveButton$delegate;
    public final yh.d_2 titleView$delegate;

    public View getDialogView() {
        Object value = this.dialogView$delegate.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "<get-mDialogView>(...)");
        return (View) value;
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    public CommentDialog(Context context) {
        // Must be assigned first. getDialogView on the next line reads this field and would fail
        // while it is still null.
        this.dialogView$delegate = mc.a_2.q(new CommentViewFactory(context));
        AlertDialog.Builder view = new AlertDialog.Builder(context).setView(getDialogView());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "Builder(context).setView(mDialogView)");
        this.builder = view;
        // These lookups go through getDialogView, so they find views in the same instance the
        // builder shows.
        this.messageEditor$delegate = mc.a_2.q(new MessageEditorLookup(this));
        this.titleView$delegate = mc.a_2.q(new TitleViewLookup(this));
        this.saveButton$delegate = mc.a_2.q(new SaveButtonLookup(this));
        this.closeButton$delegate = mc.a_2.q(new CloseButtonLookup(this));
    }

    /** Inflates the comment dialog layout. */
    public static final class CommentViewFactory extends ii.i_2 implements hi.a_2 {
        public final Context context;

        public CommentViewFactory(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public Object a() {
            // Inflated with no parent; setView on the builder attaches it.
            return View.inflate(this.context, R.layout.dialog_comment, null);
        }
    }

    final class SaveButtonLookup extends ii.i_2 implements hi.a_2 {
        private final CommentDialog target;

        SaveButtonLookup(CommentDialog commentDialog) {
            super(0);
            this.target = commentDialog;
        }

        @Override
        public final Object a() {
            return (Button) this.target.getDialogView().findViewById(R.id.mButtonSave);
        }
    }

    final class CloseButtonLookup extends ii.i_2 implements hi.a_2 {
        private final CommentDialog target;

        CloseButtonLookup(CommentDialog commentDialog) {
            super(0);
            this.target = commentDialog;
        }

        @Override
        public final Object a() {
            return (ImageButton) this.target.getDialogView().findViewById(R.id.mButtonClose);
        }
    }

    final class TitleViewLookup extends ii.i_2 implements hi.a_2 {
        private final CommentDialog target;

        TitleViewLookup(CommentDialog commentDialog) {
            super(0);
            this.target = commentDialog;
        }

        @Override
        public final Object a() {
            return (TextView) this.target.getDialogView().findViewById(R.id.mTextViewTitle);
        }
    }

    final class MessageEditorLookup extends ii.i_2 implements hi.a_2 {
        private final CommentDialog target;

        MessageEditorLookup(CommentDialog commentDialog) {
            super(0);
            this.target = commentDialog;
        }

        @Override
        public final Object a() {
            return (EditText) this.target.getDialogView().findViewById(R.id.mEditTextMessage);
        }
    }
}
