/*
 * Drives MainActivity under Robolectric with a paused looper to check the home feed's paging, its
 * pull to refresh and the Wi-Fi prompt. Each test gets a new AppSession in start, which stop ends.
 * Each test launches through that session and waits on the feed's adapter count before acting,
 * because the feed fills only after launch returns. The two prompt tests share wifiPrompt. It
 * flags the server to ask for a network, launches, and stores the activity in a field that those
 * tests then use.
 */
package app.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWifiInfo;

import app.account.SsidPreferences;
import testing.AppSession;

/**
 * With the looper paused, the tests step posted work themselves through session.idle or
 * session.waitFor after each click or scroll, before asserting.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTabTest {
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    /**
     * Gives 0 while the decor view holds no list yet, so it can serve as a waitFor condition from
     * the moment of launch.
     */
    private static int feedRows(MainActivity activity) {
        RecyclerView feed = AppSession.list(activity.getWindow().getDecorView());
        return feed == null ? 0 : feed.getAdapter().getItemCount();
    }

    @Test
    public void theHomeTabShowsTheSectionsOfTheServersFeedAndItsNextPageAtTheEnd() throws Exception {
        MainActivity activity = session.launch();
        // Five rows is the mark taken for a loaded first page, and firstPage is the count at that
        // moment.
        session.waitFor(() -> feedRows(activity) >= 5);
        RecyclerView feed = AppSession.list(activity.getWindow().getDecorView());
        int firstPage = feed.getAdapter().getItemCount();

        // Reaching the last row brings the next page, which must add exactly two rows, e.g. 7 rows
        // become 9.
        feed.scrollToPosition(firstPage - 1);
        session.waitFor(() -> feed.getAdapter().getItemCount() == firstPage + 2);
        // the last page: reaching its end asks for nothing more
        feed.scrollToPosition(firstPage + 1);
        // Idling here gives any further page request time to land before the count is checked as
        // unchanged.
        session.idle(10);
        assertEquals(firstPage + 2, feed.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshShowsTheFirstPagesSectionsOnceAndInOrder() throws Exception {
        MainActivity activity = session.launch();
        session.waitFor(() -> feedRows(activity) >= 5);
        RecyclerView feed = AppSession.list(activity.getWindow().getDecorView());
        int firstPage = feed.getAdapter().getItemCount();
        // The view type of row 0 records which section heads the feed, so the check after refresh
        // also catches a reordered feed.
        int firstSection = feed.getAdapter().getItemViewType(0);

        AppSession.fragment(activity, HomeFragment.class).refresh();
        // Waiting for at least firstPage rows, then idling before the exact check, catches a
        // refresh that adds the page a second time, e.g. 7 rows turning into 14.
        session.waitFor(() -> feed.getAdapter().getItemCount() >= firstPage);
        session.idle(10);
        assertEquals(firstPage, feed.getAdapter().getItemCount());
        assertEquals(firstSection, feed.getAdapter().getItemViewType(0));
    }

    /**
     * Set only by wifiPrompt, and read only by the prompt tests.
     */
    private MainActivity activity;

    private Dialog wifiPrompt() throws Exception {
        // Set before launch, so the state the activity loads from the server already asks for the
        // network.
        session.server.askForNetwork = true;
        activity = session.launch();
        // The prompt is found by the network name it shows, and is waited for because it appears
        // some time after launch.
        session.waitFor(() -> AppSession.dialog("Reading Lounge") != null);
        return AppSession.dialog("Reading Lounge");
    }

    @Test
    public void closingTheWifiPromptKeepsItAwayWhenTheHomeTabComesBack() throws Exception {
        Dialog prompt = wifiPrompt();
        prompt.findViewById(R.id.mImageButtonClose).performClick();
        assertFalse(prompt.isShowing());
        // Closing the prompt leaves the stored requirement set, so the test is about the prompt
        // not coming back, not about the requirement being dropped.
        assertTrue(SsidPreferences.requireInstance().isSsidRequired());

        // Leaving for the article tab and returning to home repeats the path where the prompt
        // would show, and the feed wait makes sure home has loaded before looking for the dialog.
        activity.getHomeFragment().requireView().findViewById(R.id.mArticle).performClick();
        session.idle(5);
        activity.getHomeFragment().getMainBinding().home.performClick();
        session.waitFor(() -> feedRows(activity) >= 5);
        session.idle(5);
        assertEquals(null, AppSession.dialog("Reading Lounge"));
    }

    @Test
    public void allowingTheWifiPromptReadsTheNetworksNameAndAsksNoMore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Fine-location permission, an enabled GPS provider and a connected network with the
        // prompt's SSID are all set before launch, so the name can be read once Allow is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setSSID("Reading Lounge");
        shadowOf(wifi).setConnectionInfo(network);

        Dialog prompt = wifiPrompt();
        prompt.findViewById(R.id.mButtonAllow).performClick();
        session.idle(20);

        assertFalse(prompt.isShowing());
        // lastWifiSsid is static on MainActivity, so it still holds the name that was read after
        // the prompt is gone.
        assertEquals("Reading Lounge", MainActivity.lastWifiSsid);
        assertEquals(null, AppSession.dialog("Reading Lounge"));
    }
}
