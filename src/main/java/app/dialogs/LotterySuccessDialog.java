/*
 * Builds the dialog shown after a lottery entry from dialog_lottery_success, with a text view for
 * the lottery number and one button. The root is inflated lazily but forced in the constructor by
 * setting it on the builder. The text view and the button are lazies that search that root when
 * first read.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.belrinor.mundoplus.R;

public final class LotterySuccessDialog extends BaseDialog {

    public final kotlin.Lazy mDialogView;

    public final AlertDialog.Builder builder;
    public final kotlin.Lazy lotteryNumberText;
    public final kotlin.Lazy button;
    // The names PublicationActivity (m-prefixed) and LockedPublicationActivity use for the views.
    public final kotlin.Lazy mTextViewLotteryNumber = kotlin.LazyKt.lazy(new FindLotteryNumberText()), textViewLotteryNumber = mTextViewLotteryNumber;
    /**
     * mTextViewLotteryNumber and textViewLotteryNumber share one Lazy object, while
     * lotteryNumberText and button are separate lazies that find the same views. These
     * initializers run before the constructor but only store finders, so mDialogView is set by the
     * time they resolve.
     */
    public final kotlin.Lazy mButton = kotlin.LazyKt.lazy(new FindButton());

    public LotterySuccessDialog(Context context) {
        // Assigned before the builder line, whose getMDialogView call reads this field.
        mDialogView = kotlin.LazyKt.lazy(new InflateDialogView(context));
        this.builder = (new AlertDialog.Builder(context)).setView(this.getMDialogView());
        this.lotteryNumberText = kotlin.LazyKt.lazy(new FindLotteryNumberText());
        this.button = kotlin.LazyKt.lazy(new FindButton());
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    /**
     * Cached after the first call; each finder reaches the root through here.
     */
    public View getMDialogView() {
        Object view = this.mDialogView.getValue();
        return (View) view;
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
            Object view = View.inflate(context, R.layout.dialog_lottery_success, null);

            return view;
        }
    }

    private final class FindLotteryNumberText
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindLotteryNumberText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();

            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewLotteryNumber);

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
            Object view = getMDialogView();

            Object button = (Button) ((View) view).findViewById(R.id.mButton);

            return button;
        }
    }

}
