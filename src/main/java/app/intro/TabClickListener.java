/*
 * Moves a step-by-step app guide over the main tabs, where guide steps 0 to 3 point at home,
 * article, library and more. Each click dismisses the overlay that is showing, changes the owner's
 * guideStep by one, and shows a new overlay on the tab for the new step. tabIndex chooses the
 * direction and is fixed when the listener is built. The step is stored in the owner fragment, so
 * every listener on the same fragment moves the same counter.
 */
package app.intro;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import ui.GuideOverlay;

public final class TabClickListener implements View.OnClickListener {
    /**
     * Picks the direction only: 0 moves forward, and any other value moves back.
     */
    public final int tabIndex;
    public final MainFragment owner;

    @Override
    public final void onClick(View view) {
        int direction = this.tabIndex;
        // Only text for the null-check message about the more tab.
        String label = "binding.mMore";
        // 0 moves the guide one step forward, any other value one step back
        switch (direction) {
            case 0:
                MainFragment mainFragment = this.owner;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                GuideOverlay guideOverlay = mainFragment.appGuide;
                if (guideOverlay != null) {
                    guideOverlay.dismiss();
                }
                // The step is saved before the range checks, so it can leave 0..3. Forward from 3
                // gives 4: the overlay is dismissed and nothing new is shown, which ends the
                // guide. Forward steps never show home.
                int nextStep = mainFragment.guideStep + 1;
                mainFragment.guideStep = nextStep;
                if (nextStep == 1) {
                    FrameLayout target = mainFragment.getMainBinding().article;
                    Intrinsics.checkNotNullExpressionValue(target, "binding.mArticle");
                    mainFragment.showAppGuide(target);
                    return;
                } else if (nextStep == 2) {
                    FrameLayout target = mainFragment.getMainBinding().library;
                    Intrinsics.checkNotNullExpressionValue(target, "binding.mMyLibrary");
                    mainFragment.showAppGuide(target);
                    return;
                } else if (nextStep == 3) {
                    FrameLayout target = mainFragment.getMainBinding().more;
                    Intrinsics.checkNotNullExpressionValue(target, label);
                    mainFragment.showAppGuide(target);
                    return;
                } else {
                    return;
                }
            default:
                MainFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GuideOverlay overlay = fragment.appGuide;
                if (overlay != null) {
                    overlay.dismiss();
                }
                // Back from 0 gives -1: the overlay is dismissed and nothing is shown, but
                // guideStep stays at -1, and the next forward click brings it back to 0, which
                // also shows nothing.
                int previousStep = fragment.guideStep - 1;
                fragment.guideStep = previousStep;
                if (previousStep == 0) {
                    FrameLayout target = fragment.getMainBinding().home;
                    Intrinsics.checkNotNullExpressionValue(target, "binding.mHome");
                    fragment.showAppGuide(target);
                    return;
                } else if (previousStep == 1) {
                    FrameLayout target = fragment.getMainBinding().article;
                    Intrinsics.checkNotNullExpressionValue(target, "binding.mArticle");
                    fragment.showAppGuide(target);
                    return;
                } else if (previousStep == 2) {
                    FrameLayout target = fragment.getMainBinding().library;
                    Intrinsics.checkNotNullExpressionValue(target, "binding.mMyLibrary");
                    fragment.showAppGuide(target);
                    return;
                } else if (previousStep != 3) {
                    return;
                } else {
                    label = "binding.mMore";
                }
                // Reached only when the step is 3, which shows the overlay on the more tab.
                FrameLayout layout = fragment.getMainBinding().more;
                Intrinsics.checkNotNullExpressionValue(layout, label);
                fragment.showAppGuide(layout);
                return;
        }
    }

    public TabClickListener(MainFragment mainFragment, int i) {
        this.tabIndex = i;
        this.owner = mainFragment;
    }
}
