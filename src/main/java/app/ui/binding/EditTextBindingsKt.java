/*
 * Binds Kotlin lambdas to an EditText: one reports focus changes through FocusChangeCallback, and
 * the other reports the text after every edit.
 */
package app.ui.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class EditTextBindingsKt {
    public static final void setFocusListener(
        EditText editText,
        kotlin.jvm.functions.Function1<? super java.lang.Boolean, kotlin.Unit> function1
    )
    {
        // A view holds a single focus listener, so this replaces any listener set before.
        editText.setOnFocusChangeListener(new FocusChangeCallback(function1));
    }

    public static final void bindTextChanged(
        EditText editText,
        Function1<? super String, Unit> function1
    )
    {
        // Text watchers add up, so calling this twice on one field invokes both lambdas for each
        // edit.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Passes the whole current text, not just the changed range. String.valueOf turns
                // a null sequence into "null".
                function1.invoke(String.valueOf(charSequence));
            }
        });
    }
}
