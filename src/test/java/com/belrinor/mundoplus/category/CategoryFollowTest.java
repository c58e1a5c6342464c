/*
 * Tests unfollowing from the home feed's followed-categories row. longPressTravel signs in, seeds
 * the server so the user follows categories 2 and 3, launches the main screen, visits the library
 * and returns home, then finds the Travel chip and long-presses it. Each test then answers the
 * confirmation dialog. Confirming must remove category 2 on the server and drop Travel from the
 * row while keeping 3 and Technology. Cancelling must close the dialog and change nothing.
 */
package com.belrinor.mundoplus.category;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.account.UserPrefs;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CategoryFollowTest {
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** Signed in and following Travel and Technology: library, back home, a long press on Travel in the followed-categories row. */
    private View longPressTravel() throws Exception {
        session.signIn("reader@mail.example");
        String user = "token " + UserPrefs.Companion.requireInstance().prefs.getString("access_token", "");
        // The server keys followed sets by "token " plus the stored access token; a stored "Bearer
        // abc" gives the key "token Bearer abc". Set.of is immutable, so it is copied into a
        // HashSet that the server can change when a category is unfollowed.
        session.server.followedCategories.put(user, new HashSet<>(Set.of(2, 3)));
        MainActivity main = session.launch();
        // More than five feed items is taken as the sign that the home feed has loaded.
        session.waitFor(() -> AppSession.list(main.getWindow().getDecorView()).getAdapter().getItemCount() > 5);
        // The detour through the library and back home comes before the row is searched for.
        main.getHomeFragment().requireView().findViewById(R.id.mMyLibrary).performClick();
        session.idle(10);
        main.getHomeFragment().requireView().findViewById(R.id.mHome).performClick();
        session.idle(3);

        RecyclerView feed = AppSession.list(main.getWindow().getDecorView());
        int position = 0;
        while (feed.getAdapter().getItemViewType(position) != R.layout.viewholder_followed_categories) position++;
        // A RecyclerView binds only positions near the screen, so scroll there and wait for a view
        // holder before reading its itemView.
        feed.scrollToPosition(position);
        // An effectively final copy, because the lambda cannot capture the loop variable.
        int rowPosition = position;
        session.waitFor(() -> feed.findViewHolderForAdapterPosition(rowPosition) != null);
        View row = feed.findViewHolderForAdapterPosition(rowPosition).itemView;
        session.waitFor(() -> AppSession.find(row, "Travel") != null);
        View travel = AppSession.find(row, "Travel");
        while (!travel.isLongClickable()) travel = (View) travel.getParent();
        travel.performLongClick();
        session.idle(3);
        return row;
    }

    @Test
    public void aLongPressedCategoryIsUnfollowedAfterConfirmingAndLeavesTheRow() throws Exception {
        View row = longPressTravel();
        ShadowDialog.getLatestDialog().findViewById(R.id.mButtonConfirm).performClick();
        // Wait for the server first, then for the row to redraw without Travel; the row only
        // changes after the unfollow is done.
        session.waitFor(() -> !session.followsCategory(2));
        session.waitFor(() -> AppSession.find(row, "Travel") == null);
        assertTrue(session.followsCategory(3));
        assertTrue(AppSession.find(row, "Technology") != null);
    }

    @Test
    public void cancellingTheConfirmationKeepsTheCategory() throws Exception {
        View row = longPressTravel();
        ShadowDialog.getLatestDialog().findViewById(R.id.mButtonCancel).performClick();
        // Idle so a dismissal or any unfollow request would have taken effect before the checks
        // run.
        session.idle(10);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(session.followsCategory(2));
        assertTrue(AppSession.find(row, "Travel") != null);
    }
}
