/*
 * Builds a comment dialog around a single view inflated from dialog_comment. The constructor sets
 * up the view's lazy holder and reads it at once to give the AlertDialog.Builder its content, so
 * inflation happens during construction rather than on first use. The title, message editor, save
 * and close views are lazy lookups. Each one searches that same inflated view by id on first
 * access and caches the result.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belrinor.mundoplus.R;

public final class CommentDialog extends BaseDialog {
    public final AlertDialog.Builder builder;
    /**
     * Each view holder below resolves once through a lookup class that calls getDialogView, so all
     * of them point into the one layout the builder shows.
     */
    public final kotlin.Lazy closeButton$delegate;
    public final kotlin.Lazy dialogView$delegate;
    public final kotlin.Lazy messageEditor$delegate;
    public final kotlin.Lazy saveButton$delegate;
    public final kotlin.Lazy titleView$delegate;

    /**
     * Forces the lazy layout and throws if inflation yielded null, which keeps later findViewById
     * calls from running on a missing view.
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

    public CommentDialog(Context context) {
        // This must be assigned before the builder line, because getDialogView reads this
        // delegate; reversing the two lines would read a field that is still null.
        this.dialogView$delegate = kotlin.LazyKt.lazy(new CommentViewFactory(context));
        AlertDialog.Builder view = new AlertDialog.Builder(context).setView(getDialogView());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "Builder(context).setView(mDialogView)");
        this.builder = view;
        // These lookups are only prepared here. findViewById runs on first access to each view.
        this.messageEditor$delegate = kotlin.LazyKt.lazy(new MessageEditorLookup(this));
        this.titleView$delegate = kotlin.LazyKt.lazy(new TitleViewLookup(this));
        this.saveButton$delegate = kotlin.LazyKt.lazy(new SaveButtonLookup(this));
        this.closeButton$delegate = kotlin.LazyKt.lazy(new CloseButtonLookup(this));
    }

    /** Inflates the comment dialog layout. */
    public static final class CommentViewFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        /**
         * The context is held until invoke inflates the layout, which happens once because the
         * lazy holder caches the result.
         */
        public final Context context;

        public CommentViewFactory(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public Object invoke() {
            // Inflates with no parent, so the view is attached only when the builder sets it as
            // the dialog's content.
            return View.inflate(this.context, R.layout.dialog_comment, null);
        }
    }

    /**
     * Finds the save button in the inflated layout; the value is cached by saveButton$delegate.
     */
    final class SaveButtonLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final CommentDialog target;

        SaveButtonLookup(CommentDialog commentDialog) {
            super(0);
            this.target = commentDialog;
        }

        @Override
        public final Object invoke() {
            return (Button) this.target.getDialogView().findViewById(R.id.mButtonSave);
        }
    }

    final class CloseButtonLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final CommentDialog target;

        CloseButtonLookup(CommentDialog commentDialog) {
            super(0);
            this.target = commentDialog;
        }

        @Override
        public final Object invoke() {
            return (ImageButton) this.target.getDialogView().findViewById(R.id.mButtonClose);
        }
    }

    final class TitleViewLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final CommentDialog target;

        TitleViewLookup(CommentDialog commentDialog) {
            super(0);
            this.target = commentDialog;
        }

        @Override
        public final Object invoke() {
            return (TextView) this.target.getDialogView().findViewById(R.id.mTextViewTitle);
        }
    }

    final class MessageEditorLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final CommentDialog target;

        MessageEditorLookup(CommentDialog commentDialog) {
            super(0);
            this.target = commentDialog;
        }

        @Override
        public final Object invoke() {
            return (EditText) this.target.getDialogView().findViewById(R.id.mEditTextMessage);
        }
    }
}
