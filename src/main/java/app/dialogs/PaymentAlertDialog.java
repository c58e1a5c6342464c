package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.belrinor.mundoplus.R;

/**
 * Alert with a title and a description from dialog_payment_alert. Neither text is set here;
 * callers use the public handles.
 */
public final class PaymentAlertDialog
        extends BaseDialog {
    public final yh.d_2 mDialogView;

    public final AlertDialog.Builder builder;

    public final yh.d_2 descriptionText;

    public final yh.d_2 titleText;

    public PaymentAlertDialog(Context context) {
        super();
        // Must precede the builder line, which reads this field through getMDialogView().
        this.mDialogView = mc.a_2.q(new InflateDialogView(context));

        this.builder = (new AlertDialog.Builder(context)).setView(this.getMDialogView());

        this.descriptionText = mc.a_2.q(new FindDescriptionText());
        this.titleText = mc.a_2.q(new FindTitleText());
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
            return View.inflate(context, R.layout.dialog_payment_alert, null);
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
            // A null result means mTextViewDesc is missing from dialog_payment_alert. It only
            // surfaces as a NullPointerException when a caller first uses the view.
            Object text = ((TextView) getMDialogView().findViewById(R.id.mTextViewDesc));

            return text;
        }
    }

    private final class FindTitleText
            extends ii.i_2
            implements hi.a_2 {

        public FindTitleText() {
            super(0);
        }

        @Override
        public Object a() {
            Object text = ((TextView) getMDialogView().findViewById(R.id.mTextViewTitle));

            return text;
        }
    }
}
