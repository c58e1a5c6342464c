/*
 * Moves an in-app guided tour one step forward or back when a guide button is clicked. The
 * listener keeps a fixed direction and works on state held by the activity: the guideStep counter
 * and the guideView currently shown. Each click dismisses that view, changes guideStep by one, and
 * asks showAppGuide to highlight the view belonging to the new step. Steps 1 and 2 first simulate
 * a click on another control before highlighting.
 */
package publication;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.move_floating_action_button.MovableFloatingActionButton;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

public final class GuideClickListener implements View.OnClickListener {
    /**
     * Direction is fixed when the listener is built and read on every click.
     */
    public final int step;
    public final PublicationActivity activity;

    @Override
    public final void onClick(View view) {
        ui.GuideOverlay guideView;
        PublicationActivity currentActivity;
        View target;
        // Only step 1 uses the circle; every other step that shows a guide uses the rounded
        // rectangle.
        ui.FocusShape circle = ui.FocusShape.CIRCLE;
        ui.FocusShape roundedRectangle = ui.FocusShape.ROUNDED_RECTANGLE;
        // step 0 moves the guide forward, any other value moves it back
        switch (this.step) {
            case 0:
                currentActivity = this.activity;
                guideView = currentActivity.guideView;
                if (guideView != null) {
                    // The current guide view, if any, is dismissed before the step changes.
                    guideView.dismiss();
                }

                // The counter changes before the switch, so the matched case is the new step: from
                // guideStep 0 a forward click lands on case 1.
                currentActivity.guideStep++;
                switch (currentActivity.guideStep) {
                    case 1:
                        ((FrameLayout) currentActivity.findViewById(R.id.mFrameLayoutTransparentB)).performClick();
                        target = (View) ((MovableFloatingActionButton) currentActivity.findViewById(R.id.mImageViewAdd));
                        currentActivity.showAppGuide(target, R.layout.app_guide_view, circle);
                        return;
                    case 2:
                        ((MovableFloatingActionButton) currentActivity.findViewById(R.id.mImageViewAdd)).performClick();
                        target = (View) ((TextView) currentActivity.findViewById(R.id.mTextViewPagesB));
                        currentActivity.showAppGuide(target, R.layout.app_read_guide_view, roundedRectangle);
                        return;
                    case 3:
                        target = (View) ((TextView) currentActivity.findViewById(R.id.mTextViewContentB));
                        currentActivity.showAppGuide(target, R.layout.app_read_guide_view, roundedRectangle);
                        return;
                    case 4:
                        target = (View) ((ImageButton) currentActivity.findViewById(R.id.mImageButtonBack));
                        currentActivity.showAppGuide(target, R.layout.app_read_guide_view, roundedRectangle);
                        return;
                    // Any value past 4 returns with the old guide dismissed and nothing new shown,
                    // but guideStep keeps its incremented value, so a back click from there first
                    // lands on 4.
                    default:
                        return;
                }
            default:
                currentActivity = this.activity;
                guideView = currentActivity.guideView;
                if (guideView != null) {
                    guideView.dismiss();
                }

                // Decremented before the switch: going back from step 2 runs the full step 1 setup
                // again, including the frame-layout click.
                currentActivity.guideStep--;
                switch (currentActivity.guideStep) {
                    // Step 0 appears only on the backward path, because forward moves from 0 go to
                    // 1; it highlights the reading progress bar.
                    case 0:
                        target = (View) ((ProgressBar) currentActivity.findViewById(R.id.readProgress));
                        currentActivity.showAppGuide(target, R.layout.app_read_guide_view, roundedRectangle);
                        return;
                    case 1:
                        ((FrameLayout) currentActivity.findViewById(R.id.mFrameLayoutTransparentB)).performClick();
                        target = (View) ((MovableFloatingActionButton) currentActivity.findViewById(R.id.mImageViewAdd));
                        currentActivity.showAppGuide(target, R.layout.app_guide_view, circle);
                        return;
                    case 2:
                        ((MovableFloatingActionButton) currentActivity.findViewById(R.id.mImageViewAdd)).performClick();
                        target = (View) ((TextView) currentActivity.findViewById(R.id.mTextViewPagesB));
                        currentActivity.showAppGuide(target, R.layout.app_read_guide_view, roundedRectangle);
                        return;
                    case 3:
                        target = (View) ((TextView) currentActivity.findViewById(R.id.mTextViewContentB));
                        currentActivity.showAppGuide(target, R.layout.app_read_guide_view, roundedRectangle);
                        return;
                    case 4:
                        target = (View) ((ImageButton) currentActivity.findViewById(R.id.mImageButtonBack));
                        currentActivity.showAppGuide(target, R.layout.app_read_guide_view, roundedRectangle);
                        return;
                    // Below 0 nothing is shown, and guideStep stays negative until a forward click
                    // raises it again.
                    default:
                        return;
                }
        }
    }

    public GuideClickListener(PublicationActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }
}
