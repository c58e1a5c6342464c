package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import r4.d_2;

public final class LayoutInflaters {

    /**
     * viewGroup only supplies the context. The view is inflated against root, which may be a
     * different group.
     */
    public static View inflateChecked(
            ViewGroup viewGroup,
            String str,
            int resource,
            ViewGroup root,
            boolean attachToRoot,
            String str2) {
        d_2.m(viewGroup, str);

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(resource, root, attachToRoot);
        d_2.l(view, str2);

        return view;
    }

}
