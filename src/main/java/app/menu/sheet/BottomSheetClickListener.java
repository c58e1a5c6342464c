/*
 * Handles a click on one of the bottom sheet's controls, choosing the action from the index fixed
 * at construction. Index 0 posts a back-navigation event on the default EventBus and closes the
 * sheet; any other index slides the sheet's menu bar out of view and then closes the sheet.
 */
package app.menu.sheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrinor.mundoplus.R;

import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import org.greenrobot.eventbus.EventBus;
import navigation.NavAction;
import navigation.NavigationEvent;

public final class BottomSheetClickListener implements View.OnClickListener {
    // 0: navigate back, otherwise hide the menu bar
    public final int index;
    public final PagesFragment sheet;

    public BottomSheetClickListener(PagesFragment sheet, int index) {
        this.index = index;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                EventBus.getDefault().post(new NavigationEvent(NavAction.backPaublication, 0, false));
                sheet.dismiss();
                return;
            default:
                // The transition starts on the menu bar frame before its visibility changes, so
                // the switch to GONE animates over 200 ms instead of happening at once.
                Transition transition = new Slide(48);
                transition.setDuration(200L);
                View rootView = sheet.getView();
                TransitionManager.beginDelayedTransition((ViewGroup) (rootView == null ? null : rootView.findViewById(R.id.mFrameLayoutMenuBar)), transition);
                View currentView = sheet.getView();
                ((FrameLayout) (currentView != null ? currentView.findViewById(R.id.mFrameLayoutMenuBar) : null))
                        .setVisibility(View.GONE);
                sheet.dismiss();
                return;
        }
    }
}
