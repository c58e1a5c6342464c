/*
 * Builds a payment alert dialog from dialog_payment_alert, with a title and a description text
 * view for the caller to fill in. The root view is inflated lazily and forced during construction
 * by setting it on the builder that getBuilder returns. The two text views are lazies that find
 * themselves in that root on first read.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.belrinor.mundoplus.R;

public final class PaymentAlertDialog
        extends BaseDialog {
    public final kotlin.Lazy mDialogView;

    public final AlertDialog.Builder builder;

    public final kotlin.Lazy descriptionText;

    public final kotlin.Lazy titleText;

    // The names PaymentListActivity and QpayOptionListActivity use for the two views.
    public final kotlin.Lazy mTextViewDesc = kotlin.LazyKt.lazy(new FindDescriptionText());
    /**
     * mTextViewDesc and mTextViewTitle are separate Lazy objects from descriptionText and
     * titleText but use the same finders, so each pair resolves to the same view and caches it
     * independently.
     */
    public final kotlin.Lazy mTextViewTitle = kotlin.LazyKt.lazy(new FindTitleText());

    public PaymentAlertDialog(Context context) {
        super();
        // Set before the builder line, which reads it through getMDialogView.
        this.mDialogView = kotlin.LazyKt.lazy(new InflateDialogView(context));

        this.builder = (new AlertDialog.Builder(context)).setView(this.getMDialogView());

        this.descriptionText = kotlin.LazyKt.lazy(new FindDescriptionText());
        this.titleText = kotlin.LazyKt.lazy(new FindTitleText());
    }

    /**
     * Inflates on the first call and returns the cached view afterwards.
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
            return View.inflate(context, R.layout.dialog_payment_alert, null);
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
            // A null result, from a layout without this id, is cached as it is.
            Object text = ((TextView) getMDialogView().findViewById(R.id.mTextViewDesc));

            return text;
        }
    }

    private final class FindTitleText
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindTitleText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object text = ((TextView) getMDialogView().findViewById(R.id.mTextViewTitle));

            return text;
        }
    }
}
