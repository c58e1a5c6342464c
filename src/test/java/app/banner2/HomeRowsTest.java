/*
 * Checks the home feed's rows: the banner pager, the issue cards, a publisher's logo, and the
 * bookmarks panel together with pull to refresh. Setup launches a session and waits until the
 * feed's RecyclerView exists with more than five items and at least two laid-out children, then
 * keeps the list in feed. Tests find a row through row by its view-holder class and check an
 * opened screen through AppSession.opened. Bookmarks are written straight into the session's
 * server map, and the results are read back from that map.
 */
package app.banner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.magazine.ui.MagazineActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.article.HomeFragment;
import app.bookmarks2.BookmarksPanel;
import app.ui.home.IssueListHolder;
import testing.AppSession;

/** The home feed's banners, bookmarks row, card taps and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeRowsTest {
    private AppSession session;
    private MainActivity activity;
    private RecyclerView feed;

    @Before
    public void launch() throws Exception {
        session = new AppSession();
        activity = session.launch();
        // feedView is called again on each check because the fragment or its view may not exist
        // yet. Two children are required because the issue-card test reads child 1.
        session.waitFor(() -> feedView() != null && feedView().getAdapter().getItemCount() > 5 && feedView().getChildCount() > 1);
        feed = feedView();
    }

    @After
    public void stop() {
        session.stop();
    }

    private RecyclerView feedView() {
        HomeFragment home = AppSession.fragment(activity, HomeFragment.class);
        // Gives null while HomeFragment or its view is missing, which the setup condition depends
        // on.
        return home == null || home.getView() == null ? null : home.getView().findViewById(R.id.mRecyclerViewContainer);
    }

    /** The holder of the feed row of this type, scrolled into view. */
    private <T> T row(Class<T> type) throws InterruptedException {
        // Steps through the positions one by one, idling once after each scroll so the row is
        // bound. At each step it checks every attached child and returns the first holder of the
        // type, or null after the last position. The item count is read again on each pass, so
        // rows added meanwhile are searched too.
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            feed.scrollToPosition(position);
            session.idle(1);
            for (int i = 0; i < feed.getChildCount(); i++) {
                Object holder = feed.getChildViewHolder(feed.getChildAt(i));
                if (type.isInstance(holder)) return type.cast(holder);
            }
        }
        return null;
    }

    private int openedIssue() throws InterruptedException {
        IssueActivity issue = session.opened(activity, IssueActivity.class);
        // The issue id extra defaults to 0, so a missing extra fails the card test's check that
        // the id is above 0.
        return issue.getIntent().getIntExtra(activity.getString(R.string.issue_id_key), 0);
    }

    /**
     * Depth-first walk that adds view itself, then every matching descendant in tree order, to
     * found.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    public void aTapOnTheShownBannerOpensItsIssue() throws Exception {
        BannerHolder banners = row(BannerHolder.class);
        ViewPager pager = banners.rootView.findViewById(R.id.mViewPager);
        // Child 0 is taken as the banner on screen. Its deep link must end with "id=" and the
        // opened issue's id, e.g. "id=4" for issue 4.
        pager.getChildAt(0).performClick();
        session.idle(2);
        assertTrue(banners.banners.get(0).deepLink.endsWith("id=" + openedIssue()));
    }

    @Test
    public void aTapOnAnotherBannerOnlyTurnsThePagerToIt() throws Exception {
        BannerHolder banners = row(BannerHolder.class);
        ViewPager pager = banners.rootView.findViewById(R.id.mViewPager);
        // Tapping the second child must move the pager to item 1 and start no activity.
        pager.getChildAt(1).performClick();
        session.idle(2);
        assertEquals(1, pager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTapOnAnIssueCardOpensThatIssue() throws Exception {
        // The first RecyclerView under the feed's second child is the issue-card list, and its
        // first card is tapped.
        RecyclerView issues = views(feed.getChildAt(1), RecyclerView.class, new ArrayList<>()).get(0);
        issues.getChildAt(0).performClick();
        session.idle(2);
        assertTrue(openedIssue() > 0);
    }

    @Test
    public void aTapOnAPublishersLogoOpensItsMagazine() throws Exception {
        row(IssueListHolder.class).view.findViewById(R.id.mImageView).performClick();
        MagazineActivity magazine = session.opened(activity, MagazineActivity.class);
        assertEquals(1, magazine.getIntent().getIntExtra(activity.getString(R.string.id_key), 0));
    }

    @Test
    public void aBookmarkIsShownAfterAPullToRefreshAndDeletedOnlyOnceConfirmed() throws Exception {
        // The user key is "device " followed by the first registered device key, the form the
        // server maps use.
        String user = "device " + session.server.devices.keySet().iterator().next();
        // Put straight into the server map, so the panel can show it only after a refresh reloads
        // the feed.
        session.server.bookmarks.put(user, new ArrayList<>(List.of("2:3")));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.mSwipeRefreshLayoutHome);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        session.waitFor(() -> {
            try {
                BookmarksPanel panel = row(BookmarksPanel.class);
                return panel != null && panel.bookmarks.size() == 1;
            } catch (InterruptedException e) {
                // row throws InterruptedException, which the waitFor condition cannot throw, so it
                // is rethrown unchecked.
                throw new AssertionError(e);
            }
        });
        BookmarksPanel panel = row(BookmarksPanel.class);
        RecyclerView list = panel.view.findViewById(R.id.mRecyclerView);
        session.idle(1);

        list.getChildAt(0).findViewById(R.id.mLinearLayout).performClick();
        // The negative button cancels, so the server entry must stay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        session.idle(2);
        assertEquals(List.of("2:3"), session.server.bookmarks.get(user));

        list.getChildAt(0).findViewById(R.id.mLinearLayout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with the positive button must empty the server list, and the panel's adapter
        // must follow it to zero.
        session.waitFor(() -> session.server.bookmarks.get(user).isEmpty());
        assertEquals(0, panel.bookmarkAdapter.getItemCount());
    }
}
