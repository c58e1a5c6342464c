/*
 * Adapts a one-argument Kotlin function to Android's focus listener, passing only whether the view
 * now has focus and ignoring which view it is.
 */
package app.ui.binding;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FocusChangeCallback implements View.OnFocusChangeListener {
    public final kotlin.jvm.functions.Function1 callback;

    public FocusChangeCallback(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFocusChange(View view, boolean value) {
        this.callback.invoke(value);
    }
}
