package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.belrinor.mundoplus.R;

/**
 * Result dialog showing a lottery number and one button. It sets no text or listener itself, so
 * callers fill lotteryNumberText and button.
 */
public final class LotterySuccessDialog extends BaseDialog {

    public final yh.d_2 mDialogView;

    public final AlertDialog.Builder builder;
    public final yh.d_2 lotteryNumberText;
    public final yh.d_2 button;

    public LotterySuccessDialog(Context context) {
        // Assigned before builder, because getMDialogView() calls getValue() on this field.
        mDialogView = mc.a_2.q(new InflateDialogView(context));
        this.builder = (new AlertDialog.Builder(context)).setView(this.getMDialogView());
        this.lotteryNumberText = mc.a_2.q(new FindLotteryNumberText());
        this.button = mc.a_2.q(new FindButton());
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    public View getMDialogView() {
        Object view = this.mDialogView.getValue();
        return (View) view;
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
            // Null root: the inflated view stays unattached until the dialog hosts it via setView.
            Object view = View.inflate(context, R.layout.dialog_lottery_success, null);

            return view;
        }
    }

    private final class FindLotteryNumberText
            extends ii.i_2
            implements hi.a_2 {

        public FindLotteryNumberText() {
            super(0);
        }

        @Override
        public Object a() {
            Object view = getMDialogView();

            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewLotteryNumber);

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
            Object view = getMDialogView();

            // mButton is cast to Button here, so dialog_lottery_success must declare a Button, or
            // a subclass of it, under that id.
            Object button = (Button) ((View) view).findViewById(R.id.mButton);

            return button;
        }
    }

}
