/*
 * Adapts an optional no-argument Kotlin function to an Android click listener. Each click on the
 * view it is attached to calls the stored function, and a null function makes the click do
 * nothing.
 */
package app.dialogs;

import android.view.View;

public final class ClickHandler
        implements View.OnClickListener {
    public final int variant;
    public final kotlin.jvm.functions.Function0 listener;

    /**
     * The function comes first and the variant second, the order the dialogs use, as in new
     * ClickHandler(listener, 0).
     */
    public ClickHandler(kotlin.jvm.functions.Function0 listener, int variant) {
        this.variant = variant;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Every variant runs the listener, if one was given
        switch (variant) {
            case 0: {
                kotlin.jvm.functions.Function0 listener = this.listener;
                if (listener != null) {
                    listener.invoke();
                }
                return;
            }
            default: {
                kotlin.jvm.functions.Function0 listener = this.listener;
                if (listener != null) {
                    listener.invoke();
                }
                return;
            }
        }
    }
}
