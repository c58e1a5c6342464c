/*
 * Small working replacement for FancyShowCaseView (not served by any registry here): the view the
 * guide points at (FocusedView).
 */
package wi;

import android.view.View;

public final class GuideTarget {
    public final View view;

    public GuideTarget(View view) {
        this.view = view;
    }
}
