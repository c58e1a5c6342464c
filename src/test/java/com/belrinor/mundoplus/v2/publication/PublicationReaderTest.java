/*
 * Robolectric tests for the issue reader, driven against the local HTTP server that AppSession
 * starts. Each test reaches PublicationActivity the way a user does: from an issue page's cover
 * through readFromTheCover, or from a link handled by MainActivity. It then checks what the
 * screen, the server's recorded state or the app's files show. The looper is paused, so nothing on
 * the main thread runs until session.idle or session.waitFor advances it. Server answers arrive on
 * other threads, which is why each check that depends on them polls through waitFor.
 */
package com.belrinor.mundoplus.v2.publication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import com.belrinor.mundoplus.v2.lockedPublication.views.WebViewPager;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.account.ApplicationPreferences;
import app.download.DownloadManager;
import purchase.ui.SubscriptionFragment;
import server.StandInServer;
import testing.AppSession;
import ui.GuideOverlay;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublicationReaderTest {
    /**
     * A new session is built before each test and stopped after it, so no server state carries
     * over between tests.
     */
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        // Stopping also clears that property and resets EventBus's static default instance, so
        // activities from this test are not delivered the next test's events.
        session.stop();
    }

    /** The issue page, then a tap on the cover, as a reader opens an issue. */
    private ActivityController<PublicationActivity> readFromTheCover(int issueId, String issueName) throws Exception {
        // The issue id is stored under the app's own key resource, which is where IssueActivity
        // reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.issue_id_key), issueId);
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, intent).setup().get();
        // The issue name shows only after the server's answer has been handled, so the cover is
        // not tapped before that.
        session.waitFor(() -> session.shows(issue, issueName));
        issue.findViewById(R.id.mImageViewCover).performClick();
        // Under Robolectric the tap only records the start request, and this call takes that
        // request off the queue.
        Intent read = shadowOf(issue).getNextStartedActivity();
        assertEquals(PublicationActivity.class.getName(), read.getComponent().getClassName());
        // The reader is built from the recorded intent itself, so it receives exactly the extras
        // the issue page set.
        return loaded(Robolectric.buildActivity(PublicationActivity.class, read).setup());
    }

    private ActivityController<PublicationActivity> loaded(ActivityController<PublicationActivity> reader) throws InterruptedException {
        WebViewPager pager = reader.get().findViewById(R.id.mWebViewPager);
        // An adapter with at least one child view means the page list has arrived and the first
        // page views exist.
        session.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return reader;
    }

    /** What the pager's pages loaded, from the last page the pager keeps to the first. */
    private static List<String> loadedUrls(PublicationActivity reader) {
        // Only child views that hold the page web view are counted, so the offer page is skipped.
        // An entry can be null while its page has not loaded anything yet.
        List<String> urls = new ArrayList<>();
        ViewGroup pager = reader.findViewById(R.id.mWebViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView page = pager.getChildAt(i).findViewById(R.id.mExtendedWebView);
            if (page != null) urls.add(shadowOf(page).getLastLoadedUrl());
        }
        return urls;
    }

    private static int pages(PublicationActivity reader) {
        // The adapter count includes the trailing subscribe offer as well as the issue's pages.
        return ((WebViewPager) reader.findViewById(R.id.mWebViewPager)).getAdapter().getCount();
    }

    private boolean serverHas(List<String> keys, String key) {
        // The check is null-tolerant because a reader's entry in the server's bookmark map may
        // hold no list.
        return keys != null && keys.contains(key);
    }

    @Test
    public void aFreeIssueOpensFromItsCoverWithItsPagesAndPageStrip() throws Exception {
        PublicationActivity reader = readFromTheCover(1, "Mayo 2024").get();

        // four pages and the subscribe offer after them
        assertEquals(5, pages(reader));
        // The page strip under the pager must list the same 5 entries: 4 pages plus the offer.
        assertEquals(5, ((RecyclerView) reader.findViewById(R.id.mRecyclerViewPages)).getAdapter().getItemCount());
        String first = session.server.baseUrl() + "/reader/issues/1/1/index.html";
        // startsWith accepts any query string after the first page's address, and waitFor covers
        // the web view loading it later.
        session.waitFor(() -> loadedUrls(reader).stream().anyMatch(url -> url != null && url.startsWith(first)));
    }

    @Test
    public void bookmarkAndLikeOfAPageReachTheServerUnderItsPageNumber() throws Exception {
        PublicationActivity reader = readFromTheCover(1, "Mayo 2024").get();
        reader.findViewById(R.id.mImageViewAdd).performClick();
        // The add button opens the container that holds the bookmark and like buttons.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.mFrameLayoutBtContainer).getVisibility());

        reader.findViewById(R.id.mLinnerLayoutBookmarkB).performClick();
        // "1:1" is the key for issue 1's first page, the page open when the reader starts.
        session.waitFor(() -> session.server.bookmarks.values().stream().anyMatch(keys -> serverHas(keys, "1:1")));
        reader.findViewById(R.id.mLinnerLayoutLikeB).performClick();
        session.waitFor(() -> session.server.issueRoutes.likes.values().stream().anyMatch(keys -> keys.contains("1:1")));
        reader.findViewById(R.id.mLinnerLayoutLikeB).performClick();
        // A second tap on like toggles it back, so the key must leave every reader's like list.
        session.waitFor(() -> session.server.issueRoutes.likes.values().stream().noneMatch(keys -> keys.contains("1:1")));
    }

    private static boolean guideShown(PublicationActivity reader) {
        View content = reader.findViewById(android.R.id.content);
        for (int i = 0; i < ((ViewGroup) content).getChildCount(); i++) {
            // The guide is added as a direct child of the content frame, so only that level is
            // searched.
            if (((ViewGroup) content).getChildAt(i) instanceof GuideOverlay) return true;
        }
        return false;
    }

    private static void assertGuideTexts(PublicationActivity reader, int description) {
        // Each step's title and description come from the same guideView, which the next button
        // reuses.
        assertEquals(reader.getString(R.string.app_guide_read), ((TextView) reader.guideView.findViewById(R.id.mTextViewTitle)).getText().toString());
        assertEquals(reader.getString(description), ((TextView) reader.guideView.findViewById(R.id.mTextViewDescription)).getText().toString());
    }

    @Test
    public void theReadingGuideShowsOnceAfterTheHomeGuide() throws Exception {
        // Launching from the launcher first makes the home guide show before the reader opens.
        session.launch();
        PublicationActivity reader = readFromTheCover(1, "Mayo 2024").get();
        assertTrue(guideShown(reader));
        // the title heads the guide, on the reading guide's layout and on the add button's
        assertGuideTexts(reader, R.string.desc_5);
        reader.guideView.findViewById(R.id.mButtonNext).performClick();
        assertGuideTexts(reader, R.string.desc_6);
        // The guide counter kept in app preferences reads 2 after the home guide and the reading
        // guide. It falls back to 0 if unset.
        assertEquals(2, ((ApplicationPreferences) ApplicationPreferences.holder.requireInstance()).prefs.getInt("app_guide_count", 0));

        // A second issue opened afterwards shows no overlay, because the reading guide has already
        // been shown.
        assertTrue(!guideShown(readFromTheCover(3, "Primavera 2024").get()));
    }

    @Test
    public void anUnpaidIssueShowsOnlyItsPreviewPagesThenTheSubscribeOffer() throws Exception {
        // A read_issue link for issue 2, the unpaid issue in this test, is handed to MainActivity
        // as a VIEW intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/link?type=read_issue&id=2"));
        Robolectric.buildActivity(MainActivity.class, link).setup();
        session.idle(1);
        // MainActivity's start request is read from the application's shadow here, not the
        // activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublicationActivity.class.getName(), started.getComponent().getClassName());
        PublicationActivity reader = loaded(Robolectric.buildActivity(PublicationActivity.class, started).setup()).get();

        // page 3 is for buyers: pages 1 and 2, then the offer
        assertEquals(3, pages(reader));
        ((WebViewPager) reader.findViewById(R.id.mWebViewPager)).setCurrentItem(2);
        // Position 2 is the offer page, since positions 0 and 1 are the two preview pages. The
        // subscription fragment may sit at any depth, which AppSession.fragment searches.
        session.waitFor(() -> AppSession.fragment(reader, SubscriptionFragment.class) != null
                && session.shows(reader, "Buy this issue"));
    }

    @Test
    public void leavingTheReaderSendsItsReadingEventsToTheServerAndDropsThePagesItKeptOfAnIssueNotInTheLibrary() throws Exception {
        // The controller is kept so the test can take the reader through pause, stop and destroy
        // itself.
        ActivityController<PublicationActivity> reader = readFromTheCover(1, "Mayo 2024");
        File kept = new File(DownloadManager.getInstance().getPath(1), "1.pdf");
        // mkdirs returns false if the folder already exists, so this also asserts that issue 1 had
        // no download folder before the test.
        assertTrue(kept.getParentFile().mkdirs() && kept.createNewFile());
        ((WebViewPager) reader.get().findViewById(R.id.mWebViewPager)).setCurrentItem(1);
        // Five idle steps advance 500 ms of looper time on the second page before leaving.
        session.idle(5);
        reader.get().onBackPressed();
        reader.pause().stop().destroy();
        // At least two reading events must reach the server after the reader is destroyed, and the
        // first must be an item selection.
        session.waitFor(() -> session.server.issueRoutes.offlineEvents.size() >= 2);
        assertTrue(session.server.issueRoutes.offlineEvents.get(0).toString().contains("select_item"));
        // Issue 1 is not in the library, so the empty file created above must be deleted after
        // leaving.
        session.waitFor(() -> !kept.exists());
    }

    @Test
    public void aPdfPageWhoseFileCannotBeFetchedShowsTheNoInternetFrame() throws Exception {
        // The server's entry for page 3 of issue 1 is changed to a pdf page before the reader asks
        // for the page list.
        StandInServer.page(session.server.find("issues", 1), 3).put("type", "pdf");
        PublicationActivity reader = readFromTheCover(1, "Mayo 2024").get();
        // The server is stopped only after the reader has loaded, so fetching the pdf is what
        // fails.
        session.server.stop();
        ((WebViewPager) reader.findViewById(R.id.mWebViewPager)).setCurrentItem(1);
        session.waitFor(() -> reader.findViewById(R.id.mFrameLayoutNoInternet).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aReaderOpenedWithoutAnIssueClosesAtOnce() throws Exception {
        // The intent has no issue id extra, and the activity is expected to finish during setup.
        PublicationActivity reader = Robolectric.buildActivity(PublicationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicationActivity.class)).setup().get();
        assertTrue(reader.isFinishing());
    }
}
