/*
 * Checks the issue page against the server's data: what it shows, bookmarking, the subscribe
 * dialog, sharing, reading bought and free issues, and opening a locked page. open launches the
 * main screen and taps an issue card, then waits until IssueActivity has its issue loaded. started
 * searches the activity's queue of started intents for the first one aimed at a given class. Tests
 * read session.server's bookmarks and issue routes to confirm which requests reached the server.
 */
package com.belrinor.mundoplus.v2.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.about.WebViewActivity;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;
import com.belrinor.mundoplus.download.service.DownloadServiceV2;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import sheet.MoreBottomSheet;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IssuePageTest {
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** The home tab, then a tap on the issue's card. */
    private IssueActivity open(String issueName) throws Exception {
        MainActivity main = session.launch();
        session.waitFor(() -> session.shows(main, issueName));
        session.tap(main, issueName);
        IssueActivity issue = session.opened(main, IssueActivity.class);
        // A non-null issue shows that the page has its data, and callers read views only after
        // that.
        session.waitFor(() -> issue.issue != null);
        return issue;
    }

    /**
     * Each call consumes intents from the shadow's queue and throws away those for other classes,
     * so two calls in a row each need a new start of their own. It returns null once the queue is
     * empty.
     */
    private Intent started(IssueActivity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void theIssuePageShowsTheIssueTheServerDescribes() throws Exception {
        IssueActivity activity = open("Junio 2024");
        assertTrue(session.shows(activity, "Junio 2024"));
        assertTrue(session.shows(activity, "Diario Hoy"));
        // Title and publisher are asserted at once, but the article title and the "Mayo 2024"
        // entry are awaited. The subscribe label is compared through its string resource.
        session.waitFor(() -> session.shows(activity, "Verano sin agua") && session.shows(activity, "Mayo 2024"));
        assertTrue(session.shows(activity, activity.getString(R.string.subscribe)));
    }

    @Test
    public void theBookmarkIsKeptOnTheServerAndTakenBack() throws Exception {
        session.signIn("reader@mail.example");
        IssueActivity activity = open("Junio 2024");
        activity.findViewById(R.id.mImageButtonBookmark).performClick();
        // Bookmarks are grouped per user on the server. Key "2:0" pairs issue 2 with page 0, which
        // is what the issue page's own bookmark sends.
        session.waitFor(() -> session.server.bookmarks.values().stream().anyMatch(list -> list.contains("2:0")));
        session.waitFor(() -> activity.findViewById(R.id.mImageButtonBookmark).isSelected());

        activity.findViewById(R.id.mImageButtonBookmark).performClick();
        // A second click removes the bookmark: every user's list must be empty and the button
        // unselected.
        session.waitFor(() -> session.server.bookmarks.values().stream().allMatch(list -> list.isEmpty()));
        session.waitFor(() -> !activity.findViewById(R.id.mImageButtonBookmark).isSelected());
    }

    @Test
    public void withoutAnAccountBookmarkAndSubscribeAskToSignInFirst() throws Exception {
        IssueActivity activity = open("Junio 2024");
        activity.findViewById(R.id.mImageButtonBookmark).performClick();
        // When signed out, both buttons start SignInActivity. Idling afterwards gives any bookmark
        // request time to reach the server before the empty check.
        assertNotNull(started(activity, SignInActivity.class));
        activity.findViewById(R.id.mButtonSubscribe).performClick();
        assertNotNull(started(activity, SignInActivity.class));
        session.idle(5);
        assertTrue(session.server.bookmarks.values().stream().allMatch(list -> list.isEmpty()));
    }

    @Test
    public void subscribingFromThePlanDialogLeavesTheIssueUnpaid() throws Exception {
        session.signIn("reader@mail.example");
        IssueActivity activity = open("Junio 2024");
        activity.findViewById(R.id.mButtonSubscribe).performClick();
        session.waitFor(() -> activity.subscribeDialog != null && activity.subscribeDialog.isShowing());
        assertNotNull(AppSession.find(activity.subscribeDialog.getWindow().getDecorView(), "Buy this issue"));

        // Picking the single-issue offer must not pay for it: after idling, no order on the server
        // has is_paid set to true.
        AppSession.find(activity.subscribeDialog.getWindow().getDecorView(), "Buy this issue").performClick();
        session.idle(20);
        assertTrue(session.server.issueRoutes.orders.values().stream().noneMatch(order -> order.optBoolean("is_paid")));
        // Refreshing the issue from the server afterwards must leave it neither purchased nor
        // subscribed.
        IssueActivity.refreshIssue(activity, false, false, 3);
        session.idle(20);
        assertFalse(activity.issue.status.purchased || activity.issue.status.subscribed);
    }

    @Test
    public void thePlanDialogLinksToThePrivacyPageAndShareSendsTheIssuesLink() throws Exception {
        session.signIn("reader@mail.example");
        IssueActivity activity = open("Junio 2024");
        activity.findViewById(R.id.mButtonSubscribe).performClick();
        session.waitFor(() -> activity.subscribeDialog != null && activity.subscribeDialog.isShowing());
        activity.subscribeDialog.findViewById(R.id.mTextViewPrivacy).performClick();
        Intent page = started(activity, WebViewActivity.class);
        // The privacy text opens WebViewActivity with the policy URL, formatted with "en", under
        // the link key.
        assertEquals(activity.getString(R.string.privacy_policy_url, "en"), page.getStringExtra(activity.getString(R.string.link_key)));

        activity.findViewById(R.id.mImageButtonMore).performClick();
        session.idle(3);
        AppSession.fragment(activity, MoreBottomSheet.class).requireView().findViewById(R.id.mTextViewShare).performClick();
        // Share starts a chooser, and the actual share intent is the chooser's EXTRA_INTENT, which
        // carries issue 2's link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://app.example/issues/2", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aBoughtIssueOpensTheReaderAndStartsItsDownload() throws Exception {
        session.signIn("reader@mail.example");
        // Creates and pays an order for plan issue-2 before the page opens, so the page loads the
        // issue as bought. markOrderPaid returning true confirms the order id was known.
        JSONObject order = session.send("PUT", "/api/mnsp/v1/orders", "plan_id=issue-2&payment_gateway=qpay&payment_option=qpay");
        assertTrue(session.server.issueRoutes.markOrderPaid(order.getJSONObject("order").getInt("id")));
        IssueActivity activity = open("Junio 2024");
        // A bought issue labels the subscribe button with the read string, and clicking it starts
        // the reader.
        assertEquals(activity.getString(R.string.read), ((Button) activity.findViewById(R.id.mButtonSubscribe)).getText().toString());
        activity.findViewById(R.id.mButtonSubscribe).performClick();
        assertNotNull(started(activity, PublicationActivity.class));

        activity.findViewById(R.id.mImageButtonMore).performClick();
        session.idle(3);
        // Download from the More sheet switches the button text to the authorizing string and
        // starts DownloadServiceV2.
        session.tap(AppSession.fragment(activity, MoreBottomSheet.class).requireView(), activity.getString(R.string.download));
        assertEquals(activity.getString(R.string.authorizing), ((Button) activity.findViewById(R.id.mButtonSubscribe)).getText().toString());
        assertEquals(DownloadServiceV2.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aFreeIssuesCoverOpensTheReader() throws Exception {
        IssueActivity activity = open("Mayo 2024");
        // The cover of Mayo 2024 starts PublicationActivity with issue id 1, not the locked
        // reader.
        activity.findViewById(R.id.mImageViewCover).performClick();
        Intent reader = started(activity, PublicationActivity.class);
        assertNotNull(reader);
        assertEquals(1, reader.getIntExtra(activity.getString(R.string.issue_id_key), 0));
    }

    @Test
    public void aPageOfALockedIssueOpensTheLockedReaderAtThatPage() throws Exception {
        IssueActivity activity = open("Junio 2024");
        // The "In this issue" list fills after the page loads, so the row is awaited before the
        // tap. The locked reader then gets issue 2 and page 2.
        session.waitFor(() -> activity.inThisIssueFragment.getView() != null
                && AppSession.find(activity.inThisIssueFragment.getView(), "Verano sin agua") != null);
        session.tap(activity.inThisIssueFragment.requireView(), "Verano sin agua");
        Intent reader = started(activity, LockedPublicationActivity.class);
        assertNotNull(reader);
        assertEquals(2, reader.getIntExtra(activity.getString(R.string.issue_id_key), 0));
        assertEquals(2, reader.getIntExtra(activity.getString(R.string.page_key), 0));
    }
}
