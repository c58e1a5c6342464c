package app.reader2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrinor.mundoplus.R;

import org.greenrobot.eventbus.EventBus;
import navigation.NavAction;
import navigation.NavigationEvent;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/**
 * Click handlers of the pages sheet. Mode 0 posts a back-to-publication
 * navigation event; any other mode slides the menu bar out and hides it.
 * Both then call dismiss() on the fragment.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final PagesFragment owner;
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                BottomSheetDialogFragment fragment = owner;
                int i = PagesFragment.DEFAULT_PAGE;
                // Posted on the default bus before dismiss() runs, so subscribers receive it first.
                EventBus.getDefault().post(new NavigationEvent(NavAction.backPaublication, 0, false));
                fragment.dismiss();
                return;
            }
            default: {
                PagesFragment fragment = owner;
                int i = PagesFragment.DEFAULT_PAGE;
                // 48 = Gravity.TOP
                Transition slide = new Slide(48);
                slide.setDuration(200L);
                View view = fragment.getView();
                // beginDelayedTransition has to come before setVisibility, otherwise the bar
                // disappears without sliding.
                TransitionManager.beginDelayedTransition((ViewGroup) (view == null ? null : view.findViewById(R.id.mFrameLayoutMenuBar)), slide);
                View view2 = fragment.getView();
                ((FrameLayout) (view2 == null ? null : view2.findViewById(R.id.mFrameLayoutMenuBar))).setVisibility(View.GONE);
                fragment.dismiss();
                return;
            }
        }
    }
    public MenuClickListener(PagesFragment pagesFragment, int i) {
        this.mode = i;
        this.owner = pagesFragment;
    }
}
