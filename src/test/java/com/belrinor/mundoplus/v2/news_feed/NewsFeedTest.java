/*
 * Checks the news feed opened from the home tab's news card for Mayo 2024: swiping its articles,
 * bookmarking, and the read-more sheet. openTheNewsCard scrolls the home list until the card's row
 * exists, clicks it, and waits for the feed's pager to fill. readMoreSheet reports the first page
 * as loaded and scrolls it, then returns the sheet's view. The last test sends the like request to
 * a local HTTP server that answers with an HTML error page.
 */
package com.belrinor.mundoplus.v2.news_feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.v2.news_feed.ui.NewsFeedActivity;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.InetSocketAddress;

import readmore.ReadMoreDialog;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewsFeedTest {
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    private static ViewPager pager(NewsFeedActivity feed) {
        return feed.findViewById(R.id.mWebViewPager);
    }

    /** The home tab's news card of Mayo 2024, tapped. */
    private NewsFeedActivity openTheNewsCard() throws Exception {
        MainActivity main = session.launch();
        RecyclerView home = main.findViewById(R.id.mRecyclerViewContainer);
        View root = main.getWindow().getDecorView();
        // RecyclerView binds only the rows near the visible area, so positions are scrolled one at
        // a time until the card's row can be found. The loop stops early once it appears.
        session.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 5);
        for (int i = 0; i < home.getAdapter().getItemCount() && AppSession.row(root, "Diario Hoy · Mayo 2024") == null; i++) {
            home.scrollToPosition(i);
            session.idle(2);
        }
        AppSession.row(root, "Diario Hoy · Mayo 2024").performClick();
        session.idle(1);
        NewsFeedActivity feed = session.opened(main, NewsFeedActivity.class);
        session.waitFor(() -> pager(feed).getAdapter() != null && pager(feed).getAdapter().getCount() > 0);
        return feed;
    }

    @Test
    public void aNewsCardOpensTheIssuesArticlesToSwipeThrough() throws Exception {
        NewsFeedActivity feed = openTheNewsCard();
        // the two articles, then the closing blank page
        assertEquals(3, pager(feed).getAdapter().getCount());
        assertTrue(session.shows(feed, "Diario Hoy · Mayo 2024"));
        // currentPosition follows the pager, so moving to item 1 must set it to 1.
        pager(feed).setCurrentItem(1);
        session.idle(2);
        assertEquals(1, feed.currentPosition);
    }

    @Test
    public void bookmarkingAsksASignedOutReaderToSignInAndSendsNothing() throws Exception {
        NewsFeedActivity feed = openTheNewsCard();
        feed.findViewById(R.id.mImageButtonBookmark).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        // Idling after the sign-in redirect gives any bookmark request time to arrive before every
        // list is checked to be empty.
        session.idle(5);
        assertTrue(session.server.bookmarks.values().stream().allMatch(keys -> keys.isEmpty()));
    }

    @Test
    public void aSignedInReaderBookmarksTheArticle() throws Exception {
        session.signUp("reader@mail.example");
        NewsFeedActivity feed = openTheNewsCard();
        feed.findViewById(R.id.mImageButtonBookmark).performClick();
        // Key "1:2" pairs issue 1 with page 2, the same pair the liking test sends.
        session.waitFor(() -> session.server.bookmarks.values().stream().anyMatch(keys -> keys.contains("1:2")));
        // the app's answer: the server's message in a snackbar, the bookmark icon on
        session.waitFor(() -> session.shows(feed, "Bookmarked"));
        assertTrue(feed.findViewById(R.id.mImageButtonBookmark).isSelected());
    }

    /** The sheet that shows once the first article's page has loaded and the reader scrolls to its end. */
    private View readMoreSheet(NewsFeedActivity feed) throws Exception {
        WebView page = feed.findViewById(R.id.mExtendedWebView);
        // The page is reported finished by hand because the WebView does not do so itself. The
        // 1-pixel scroll then serves as reaching the article's end.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        page.scrollTo(0, 1);
        session.waitFor(() -> AppSession.fragment(feed, ReadMoreDialog.class) != null);
        return AppSession.fragment(feed, ReadMoreDialog.class).requireView();
    }

    @Test
    public void theReadMoreSheetAtTheArticlesEndLikesItAndOpensTheIssue() throws Exception {
        NewsFeedActivity feed = openTheNewsCard();
        View sheet = readMoreSheet(feed);

        sheet.findViewById(R.id.mButtonArticleLike).performClick();
        // The like reaches the server under the same "1:2" key, and the read-more link then starts
        // the reader for issue 1.
        session.waitFor(() -> session.server.issueRoutes.likes.values().stream().anyMatch(keys -> keys.contains("1:2")));
        sheet.findViewById(R.id.mTextViewReadMore).performClick();
        Intent read = shadowOf(feed).getNextStartedActivity();
        assertEquals(PublicationActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra(feed.getString(R.string.issue_id_key), 0));
    }

    @Test
    public void theReadMoreSheetOfAnArticleTheReaderLikedShowsItLiked() throws Exception {
        session.signIn("reader@mail.example");
        // The like is stored on the server before the feed opens, so a selected button shows that
        // the sheet reads the server's state.
        session.send("PUT", "/api/mnsp/v2/article-like", "issue_id=1&page=2");
        assertTrue(readMoreSheet(openTheNewsCard()).findViewById(R.id.mButtonArticleLike).isSelected());
    }

    @Test
    public void anErrorAnswerThatIsAnHtmlPageStillShowsTheError() throws Exception {
        NewsFeedActivity feed = openTheNewsCard();
        // a gateway's HTML error page in place of the server's answer
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", call -> {
            byte[] html = "<html><body>Bad Gateway</body></html>".getBytes();
            // The reply has status 502 and an HTML body, and its declared length matches the bytes
            // written.
            call.sendResponseHeaders(502, html.length);
            call.getResponseBody().write(html);
            call.close();
        });
        gateway.start();
        System.setProperty("stand-in.api", "http://127.0.0.1:" + gateway.getAddress().getPort());
        // what the read-more sheet's like button calls
        feed.onLikeToggled(true);
        // The error dialog is found by the text "502: ", and the gateway is stopped only after it
        // appears, with no delay.
        session.waitFor(() -> AppSession.dialog("502: ") != null);
        gateway.stop(0);
    }
}
