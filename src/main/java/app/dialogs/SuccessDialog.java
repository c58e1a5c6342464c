/*
 * Builds a success dialog from dialog_success, with a description text and one button-like
 * TextView whose text and click action the caller sets. The root is inflated lazily and forced in
 * the constructor by handing it to the builder. The description and the button are lazies found in
 * that root on first use.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.belrinor.mundoplus.R;

public final class SuccessDialog extends BaseDialog {
    public final kotlin.Lazy mDialogView;

    public final AlertDialog.Builder builder;

    public final kotlin.Lazy descriptionText;

    public final kotlin.Lazy button;

    /**
     * Wraps the listener together with this dialog in an ActionClickListener, the same wrapper
     * LoadingDialog uses for its loader, which replaces any earlier listener on the button.
     */
    public final void setButtonClickListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        kotlin.Lazy lazyButton = this.button;
        Object button = lazyButton.getValue();
        ((TextView) button).setOnClickListener(new ActionClickListener(listener, this));
    }

    /**
     * The button is handled as a TextView, so any TextView subclass at mButton works here, and
     * setText replaces the label shown.
     */
    public final void setButtonText(String string) {
        kotlin.Lazy lazyButton = this.button;
        Object button = lazyButton.getValue();
        ((TextView) button).setText((CharSequence) string);
    }

    /**
     * Resolves the description view on the first call and replaces its text.
     */
    public final void setDescription(String string) {
        Object text = this.descriptionText.getValue();
        ((TextView) text).setText((CharSequence) string);
    }

    public SuccessDialog(Context context) {
        super();
        // Must stay before the builder line, which reads this field through getMDialogView.
        this.mDialogView = kotlin.LazyKt.lazy(new InflateDialogView(context));

        this.builder = (new AlertDialog.Builder(context)).setView(this.getMDialogView());

        this.descriptionText = kotlin.LazyKt.lazy(new FindDescriptionText());
        this.button = kotlin.LazyKt.lazy(new FindButton());
    }

    /**
     * Inflates dialog_success on the first call and returns the cached view after that.
     */
    public View getMDialogView() {
        Object view = this.mDialogView.getValue();
        return (View) view;
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    private final class InflateDialogView
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {
        private final Context context;

        public InflateDialogView(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public Object invoke() {
            return View.inflate(context, R.layout.dialog_success, null);
        }
    }

    private final class FindDescriptionText
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindDescriptionText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object text = ((TextView) getMDialogView().findViewById(R.id.mTextViewDesc));

            return text;
        }
    }

    private final class FindButton
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindButton() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object button = ((TextView) getMDialogView().findViewById(R.id.mButton));

            return button;
        }
    }
}
