/*
 * Builds a loading dialog from the dialog_loading layout and lets the caller react to a tap on its
 * loader container. The root view and the loader frame are each resolved lazily and cached. The
 * constructor inflates the root at once by setting it on the builder that getBuilder returns.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.belrinor.mundoplus.R;

public final class LoadingDialog extends BaseDialog {
    public final kotlin.Lazy mDialogView;
    public final AlertDialog.Builder builder;

    public final kotlin.Lazy loadingFrame;

    public LoadingDialog( Context context) {
        mDialogView = kotlin.LazyKt.lazy(new InflateDialogView(context));
        loadingFrame = kotlin.LazyKt.lazy(new FindLoadingFrame());
        // Assigned before the next line, which reaches the builder through getBuilder; in the
        // other order getBuilder would return null.
        this.builder = new AlertDialog.Builder(context);
        getBuilder().setView((View) mDialogView.getValue());
    }

    // Inflates dialog_loading for the lazy dialog view
    private class InflateDialogView extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        /**
         * Captured at construction because inflation runs later, on the first read of mDialogView.
         */
        private final Context context;

        InflateDialogView(Context context) {
            super(0); // takes no parameters
            this.context = context;
        }

        @Override
        public Object invoke() {
            return View.inflate(context, R.layout.dialog_loading, null);
        }
    }

    // Looks up the loader container inside the dialog view
    private class FindLoadingFrame extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindLoadingFrame() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Reads the lazy root directly, so the lookup searches the same view that was set on
            // the builder.
            return ((FrameLayout) ((View) mDialogView.getValue()).findViewById(R.id.mFrameLayoutContainerLoader));
        }
    }

    // Override getBuilder from BaseDialog
    @Override
    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    /** A tap on the loader runs the listener, then dismisses the dialog. */
    public final void setLoadingClickListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        ((FrameLayout) loadingFrame.getValue()).setOnClickListener(new ActionClickListener(listener, this));
    }
}
