/*
 * Robolectric tests of the main screen's article tab against AppSession's server. Setup launches
 * MainActivity, taps the article tab and waits for ArticlePageFragment. The tests then post
 * EventHandlerEvents on the EventBus to follow a magazine or bookmark an article, and wait for the
 * server and push topics to change. One test instead seeds the article cache and reopens the tab
 * to see how bad entries are shown.
 */
package app.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.account.ArticleCache;
import app.ui.model.EventHandlerEvent;
import app.ui.promo.EmptySection;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArticleTabTest {
    private AppSession session;
    private MainActivity activity;

    @Before
    public void openTheArticleTab() throws Exception {
        session = new AppSession();
        activity = session.launch();
        activity.getHomeFragment().requireView().findViewById(R.id.mArticle).performClick();
        // The tab switch does not complete at once, so setup waits until the fragment can be
        // found.
        session.waitFor(() -> AppSession.fragment(activity, ArticlePageFragment.class) != null);
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void followingAMagazineFromTheFeedReachesTheServerAndItsPushTopic() throws Exception {
        String follow = activity.getString(R.string.follow_key);
        // Following id 2 with true should add magazine 2 on the server and subscribe to the
        // magazine.2 topic; the same event with false undoes both.
        EventBus.getDefault().post(new EventHandlerEvent("2", 0, true, follow));
        session.waitFor(() -> session.followsMagazine(2));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("magazine.2"));

        EventBus.getDefault().post(new EventHandlerEvent("2", 0, false, follow));
        session.waitFor(() -> !session.followsMagazine(2));
        assertFalse(FirebaseMessaging.getInstance().topics.contains("magazine.2"));
    }

    @Test
    public void bookmarkingAnArticleFromTheFeedStoresItOnTheServer() throws Exception {
        // Only checks that some bookmark list on the server became non-empty, not which article it
        // holds.
        EventBus.getDefault().post(new EventHandlerEvent("1", 2, true, "bookmark"));
        session.waitFor(() -> session.server.bookmarks.values().stream().anyMatch(list -> !list.isEmpty()));
    }

    @Test
    public void aStoredFeedEntryWithoutAComponentOrThatIsNoObjectShowsAsAnEmptySection() throws Exception {
        // Waits for the first feed load before the cached data is replaced.
        session.waitFor(() -> !AppSession.fragment(activity, ArticlePageFragment.class).items.isEmpty());
        // Two entries: an object whose data has no component, and the number 5, which is not an
        // object; each must become an EmptySection, so the size is 2.
        ArticleCache.instance.getValue().setArticleData("[{\"data\":{}}, 5]");
        // Switching to home and back rebuilds the tab from the cache, and idle(1) lets that work
        // run.
        activity.getHomeFragment().requireView().findViewById(R.id.mHome).performClick();
        activity.getHomeFragment().requireView().findViewById(R.id.mArticle).performClick();
        session.idle(1);
        ArticlePageFragment tab = AppSession.fragment(activity, ArticlePageFragment.class);
        assertEquals(2, tab.items.size());
        assertTrue(tab.items.get(0) instanceof EmptySection && tab.items.get(1) instanceof EmptySection);
    }
}
