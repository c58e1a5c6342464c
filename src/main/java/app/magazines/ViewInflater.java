package app.magazines;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ViewInflater {
    // Checks the parent under the given parameter name, then inflates the layout with the parent's context.
    public static View inflate(ViewGroup parent, String tag, int layout, ViewGroup root, boolean b) {
        Intrinsics.checkNotNullParameter(parent, tag);
        // With b false, root only supplies layout params; the inflated view is returned
        // unattached.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, b);
    }
}
