/*
 * Small working replacement for FancyShowCaseView (not served by any registry here): told when
 * the guide's own layout has been inflated, so the caller can fill it (OnViewInflateListener).
 */
package xi;

import android.view.View;

public interface GuideListener {
    void onBind(View view);
}
