package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.belrinor.mundoplus.R;

/**
 * Confirmation dialog with a description and one action button whose text and click action are set
 * by the caller.
 */
public final class SuccessDialog extends BaseDialog {
    public final yh.d_2 mDialogView;

    public final AlertDialog.Builder builder;

    public final yh.d_2 descriptionText;

    public final yh.d_2 button;

    /**
     * Unlike ClickHandler, ActionClickListener also receives this dialog. The listener replaces
     * any earlier one on the button.
     */
    public final void setButtonClickListener(hi.a_2<yh.k_2> listener) {
        yh.d_2 lazyButton = this.button;
        Object button = lazyButton.getValue();
        ((TextView) button).setOnClickListener(new ActionClickListener(listener, this));
    }

    /**
     * Changes only the label; a click listener set earlier stays in place.
     */
    public final void setButtonText(String string) {
        yh.d_2 lazyButton = this.button;
        Object button = lazyButton.getValue();
        ((TextView) button).setText((CharSequence) string);
    }

    public final void setDescription(String string) {
        Object text = this.descriptionText.getValue();
        ((TextView) text).setText((CharSequence) string);
    }

    public SuccessDialog(Context context) {
        super();
        // Assigned before builder, since getMDialogView() calls getValue() on this field.
        this.mDialogView = mc.a_2.q(new InflateDialogView(context));

        this.builder = (new AlertDialog.Builder(context)).setView(this.getMDialogView());

        this.descriptionText = mc.a_2.q(new FindDescriptionText());
        this.button = mc.a_2.q(new FindButton());
    }

    public View getMDialogView() {
        Object view = this.mDialogView.getValue();
        return (View) view;
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    private final class InflateDialogView
            extends ii.i_2
            implements hi.a_2 {
        private final Context context;

        public InflateDialogView(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public Object a() {
            return View.inflate(context, R.layout.dialog_success, null);
        }
    }

    private final class FindDescriptionText
            extends ii.i_2
            implements hi.a_2 {

        public FindDescriptionText() {
            super(0);
        }

        @Override
        public Object a() {
            Object text = ((TextView) getMDialogView().findViewById(R.id.mTextViewDesc));

            return text;
        }
    }

    private final class FindButton
            extends ii.i_2
            implements hi.a_2 {

        public FindButton() {
            super(0);
        }

        @Override
        public Object a() {
            // Cast to TextView, so any TextView subclass such as Button works for mButton in
            // dialog_success.
            Object button = ((TextView) getMDialogView().findViewById(R.id.mButton));

            return button;
        }
    }
}
