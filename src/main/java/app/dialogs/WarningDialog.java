/*
 * Builds a warning alert from an inflated layout and lets the caller set its description text, its
 * button text and its button action. The root view sits in a lazy value that the constructor
 * forces at once, because the AlertDialog.Builder it creates needs that view. The description and
 * button are lazy lookups inside the same root, resolved the first time a setter reads them.
 * getBuilder overrides BaseDialog's accessor to return that prepared builder.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrinor.mundoplus.R;

public final class WarningDialog extends BaseDialog {
    public final kotlin.Lazy mDialogView;
    public final AlertDialog.Builder builder;
    public final kotlin.Lazy mTextViewDesc;
    public final kotlin.Lazy mButton;

    /**
     * The first call runs the button lookup. Each call replaces the earlier click listener, so
     * only the latest one runs. The listener and this dialog are passed together to
     * ActionClickListener.
     */
    public final void setOnButtonClickListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        Object object = mButton.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(object, "<get-mButton>(...)");
        ((TextView) object).setOnClickListener(new ActionClickListener(listener, this));
    }

    /** The name QpayOptionListActivity uses for setOnButtonClickListener. */
    public final void setButtonClickListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        setOnButtonClickListener(listener);
    }

    public final void setButtonText(String string) {
        Object object = mButton.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(object, "<get-mButton>(...)");
        ((TextView) object).setText(string);
    }

    public final void setDescription(String string) {
        Object object = mTextViewDesc.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(object, "<get-mTextViewDesc>(...)");
        ((TextView) object).setText(string);
    }

    public WarningDialog(Context context) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // This must be assigned before the builder line, because getDialogView reads this field;
        // in the other order it would read a null field. The getValue there inflates the layout at
        // once rather than on demand.
        this.mDialogView = kotlin.LazyKt.lazy(new WarningViewFactory(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(getDialogView());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(builder, "Builder(context).setView(mDialogView)");
        this.builder = builder;
        // These lookups are created after the builder but run only on first access. Each one
        // searches the single inflated root that the builder already shows.
        this.mTextViewDesc = kotlin.LazyKt.lazy(new DescViewLazy());
        this.mButton = kotlin.LazyKt.lazy(new ButtonViewLazy());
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

    /**
     * Static, because inflation needs only the context. The null parent inflates the layout
     * without attaching it anywhere.
     */
    private static final class WarningViewFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final Context context;

        WarningViewFactory(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public View invoke() {
            return View.inflate(this.context, R.layout.dialog_warning, null);
        }
    }

    private final class ButtonViewLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        ButtonViewLazy() {
            super(0);
        }

        @Override
        public TextView invoke() {
            return (TextView) getDialogView().findViewById(R.id.mButton);
        }
    }

    private final class DescViewLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        DescViewLazy() {
            super(0);
        }

        @Override
        public TextView invoke() {
            // Finds the description by a raw numeric id rather than an R constant, so the id must
            // match the generated id of that view in this layout.
            return (TextView) getDialogView().findViewById(2131362527);
        }
    }
}
