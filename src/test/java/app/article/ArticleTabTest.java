package app.article;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.model.EventHandlerEvent;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArticleTabTest {
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void openTheArticleTab() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("mundoplus.api", server.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitFor(() -> activity.getHomeFragment() != null && activity.getHomeFragment().isAdded());
        activity.getHomeFragment().requireView().findViewById(R.id.mArticle).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .anyMatch(f -> f instanceof ArticlePageFragment));
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("mundoplus.api");
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean follows(int magazineId) {
        return server.followedMagazines.values().stream().anyMatch(ids -> ids.contains(magazineId));
    }

    @Test
    public void followingAMagazineFromTheFeedReachesTheServerAndItsPushTopic() throws Exception {
        String follow = activity.getString(R.string.follow_key);
        EventBus.getDefault().post(new EventHandlerEvent("2", 0, true, follow));
        waitFor(() -> follows(2));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("magazine.2"));

        EventBus.getDefault().post(new EventHandlerEvent("2", 0, false, follow));
        waitFor(() -> !follows(2));
        assertFalse(FirebaseMessaging.getInstance().topics.contains("magazine.2"));
    }

    @Test
    public void bookmarkingAnArticleFromTheFeedStoresItOnTheServer() throws Exception {
        EventBus.getDefault().post(new EventHandlerEvent("1", 2, true, "bookmark"));
        waitFor(() -> server.bookmarks.values().stream().anyMatch(list -> !list.isEmpty()));
    }
}
