/*
 * Inflates a layout using the parent's context and runs Kotlin-style null checks on both the
 * parent and the inflated view, using the caller's messages.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutInflaters {

    public static View inflateChecked(
            ViewGroup viewGroup,
            String str,
            int resource,
            ViewGroup root,
            boolean attachToRoot,
            String str2) {
        // str is the parameter name reported if viewGroup is null.
        Intrinsics.checkNotNullParameter(viewGroup, str);

        // root and attachToRoot are passed to inflate unchanged, independent of viewGroup, which
        // supplies only the context.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(resource, root, attachToRoot);
        // str2 is the expression text reported if inflate returns null.
        Intrinsics.checkNotNullExpressionValue(view, str2);

        return view;
    }

}
