package shared;

import android.view.View;

/**
 * Tells whether a text is the string resource resId (in the view's context): ProviderAdapter
 * picks a provider's icon and actions by its name this way.
 */
public final class StringMatcher {
    private StringMatcher() {
    }

    public static boolean matches(View view, int resId, String text) {
        return view.getContext().getString(resId).equals(text);
    }
}
