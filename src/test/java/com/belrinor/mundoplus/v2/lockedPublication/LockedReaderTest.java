/*
 * Checks the locked reader that opens for an unpaid issue, from its lock overlay through to the
 * purchase that unlocks it. readTheArticle builds IssueActivity for issue 5 directly and taps its
 * "Offline first" row. It then builds LockedPublicationActivity from the captured intent and waits
 * for the pager to hold three pages, returning the controller so tests can drive the lifecycle.
 * Tests cover the lock following the page, the purchase panel leading to payment, a PDF page
 * error, bookmarks, upload of reading events, and a full purchase. The purchase test also covers
 * the unlocked reader's pop-up and lottery.
 */
package com.belrinor.mundoplus.v2.lockedPublication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.banner.ui.PelsaTiaActivity;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;
import com.belrinor.mundoplus.v2.lockedPublication.views.WebViewPager;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.reader2.PagesFragment;
import app.ui.model.StringPair;
import server.StandInServer;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LockedReaderTest {
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** Issue 5's page, then its "In this issue" article on page 3, which nobody has paid for. */
    private ActivityController<LockedPublicationActivity> readTheArticle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.issue_id_key), 5);
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, intent).setup().get();
        View root = issue.getWindow().getDecorView();
        session.waitFor(() -> AppSession.row(root, "Offline first") != null);
        AppSession.row(root, "Offline first").performClick();
        session.idle(1);
        // Robolectric only records started activities, so the locked reader is built by hand from
        // the captured intent, extras included.
        Intent read = shadowOf(issue).getNextStartedActivity();
        assertEquals(LockedPublicationActivity.class.getName(), read.getComponent().getClassName());
        ActivityController<LockedPublicationActivity> reader = Robolectric.buildActivity(LockedPublicationActivity.class, read).setup();
        // Issue 5 is expected to have three pages, and the tests index pager items 0 to 2 on that
        // basis.
        session.waitFor(() -> pager(reader.get()).getAdapter() != null && pager(reader.get()).getAdapter().getCount() == 3);
        return reader;
    }

    private static WebViewPager pager(LockedPublicationActivity reader) {
        return reader.findViewById(R.id.mWebViewPager);
    }

    private static boolean locked(LockedPublicationActivity reader) {
        // The lock counts as shown only when the transparent overlay is VISIBLE. INVISIBLE and
        // GONE both count as unlocked.
        return reader.findViewById(R.id.mFrameLayoutLockedTransparent).getVisibility() == View.VISIBLE;
    }

    @Test
    public void anArticlePastThePreviewOpensLockedAndTheLockStaysOnItsPage() throws Exception {
        LockedPublicationActivity reader = readTheArticle().get();
        // The article is on page 3, which the pager shows at index 2, and that page opens locked.
        assertEquals(2, pager(reader).getCurrentItem());
        assertTrue(locked(reader));

        // Moving to index 0 hides the lock and returning to index 2 shows it again, so the lock
        // follows the current page.
        pager(reader).setCurrentItem(0);
        session.idle(1);
        assertTrue(!locked(reader));
        pager(reader).setCurrentItem(2);
        session.idle(1);
        assertTrue(locked(reader));
    }

    @Test
    public void theLockOpensThePurchasePanelWhoseOfferLeadsToPayment() throws Exception {
        LockedPublicationActivity reader = readTheArticle().get();
        reader.findViewById(R.id.mFrameLayoutLock).performClick();
        // Tapping the lock shows the subscription panel at once, but its offers arrive later, so
        // "Buy this issue" is awaited.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.mFrameLayoutSubscription).getVisibility());
        View panel = reader.findViewById(R.id.mFrameLayoutSubscription);
        session.waitFor(() -> AppSession.find(panel, "Buy this issue") != null);

        // The cancel-title view leads to the unlimited plan: payment starts with plan id
        // "unlimited" and issue id "5", passed as a string extra.
        panel.findViewById(R.id.mTextViewCancelTitle).performClick();
        Intent pay = shadowOf(reader).getNextStartedActivity();
        assertEquals(PaymentListActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("unlimited", pay.getStringExtra(reader.getString(R.string.plan_id_key)));
        assertEquals("5", pay.getStringExtra(reader.getString(R.string.issue_id_key)));
    }

    @Test
    public void aPdfPageWhoseFileTheServerRefusesShowsTheNoInternetFrame() throws Exception {
        // Page 3 of issue 5 on the server is turned into a PDF page before the reader opens, and
        // the reader must then show its no-internet frame.
        StandInServer.page(session.server.find("issues", 5), 3).put("type", "pdf");
        LockedPublicationActivity reader = readTheArticle().get();
        session.waitFor(() -> reader.findViewById(R.id.mFrameLayoutNoInternet).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bookmarkingThePageReachesTheServerUnderItsPageNumber() throws Exception {
        LockedPublicationActivity reader = readTheArticle().get();
        reader.findViewById(R.id.mImageButtonBookmark).performClick();
        // Key "5:3" pairs issue 5 with page 3, which is the page number and not the pager index 2.
        session.waitFor(() -> session.server.bookmarks.values().stream().anyMatch(keys -> keys.contains("5:3")));
        assertTrue(reader.findViewById(R.id.mImageButtonBookmark).isSelected());
    }

    @Test
    public void leavingTheReaderHasTheSendLogWorkerUploadItsReadingEvents() throws Exception {
        ActivityController<LockedPublicationActivity> reader = readTheArticle();
        // Visiting index 1 before leaving gives the reader something to log. The back press and
        // the full pause, stop and destroy come before the check, which wants at least two offline
        // events with the first holding select_item.
        pager(reader.get()).setCurrentItem(1);
        session.idle(5);
        reader.get().onBackPressed();
        reader.pause().stop().destroy();
        session.waitFor(() -> session.server.issueRoutes.offlineEvents.size() >= 2);
        assertTrue(session.server.issueRoutes.offlineEvents.get(0).toString().contains("select_item"));
    }

    /** Each page the pager holds finished loading, as the browser reports it. */
    private void pagesFinishLoading(ViewGroup pager) throws InterruptedException {
        // Robolectric's WebView does not call its client on its own, so onPageFinished is called
        // by hand on each child with mExtendedWebView. Children without that view are skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView page = pager.getChildAt(i).findViewById(R.id.mExtendedWebView);
            if (page != null) shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        }
        session.idle(2);
    }

    @Test
    public void buyingTheIssueFromTheLockOpensItUnlockedWithItsPopUpAndHalfwayTheLotteryTakesAnEntry() throws Exception {
        session.signUp("reader@mail.example");
        LockedPublicationActivity locked = readTheArticle().get();
        locked.findViewById(R.id.mFrameLayoutLock).performClick();
        View panel = locked.findViewById(R.id.mFrameLayoutSubscription);
        session.waitFor(() -> AppSession.find(panel, "Buy this issue") != null);
        session.tap(panel, "Buy this issue");
        Intent pay = shadowOf(locked).getNextStartedActivity();
        // This offer asks for plan issue-5, unlike the panel's other offer, which used
        // "unlimited".
        assertEquals("issue-5", pay.getStringExtra(locked.getString(R.string.plan_id_key)));
        // The payment screen is built from the captured intent, because Robolectric does not start
        // it.
        ActivityController<PaymentListActivity> payment = Robolectric.buildActivity(PaymentListActivity.class, pay).setup();
        session.waitFor(() -> AppSession.row(payment.get().getWindow().getDecorView(), "Khan Bank") != null);
        // what choosing a bank app posts (GatewayActionHandler.onGatewayOptionSelected)
        EventBus.getDefault().post(new StringPair("qpay", "khanbank"));
        session.waitFor(() -> payment.get().awaitingPayment);
        // the issue's order, unpaid until the provider (here the test) pays it
        assertEquals("issue-5", session.server.issueRoutes.orders.get(1).getString("plan_id"));
        assertTrue(!session.server.issueRoutes.orders.get(1).getBoolean("is_paid"));
        // After the order is paid, pause and resume make the payment screen show its result
        // dialog, found by the start_button text.
        assertTrue(session.server.issueRoutes.markOrderPaid(1));
        payment.pause().resume();
        String start = payment.get().getString(R.string.start_button);
        session.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), start) != null);
        AppSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), start).performClick();
        session.waitFor(() -> payment.get().isFinishing());
        // The finished payment screen's result code and intent are passed to the locked reader
        // through the shadow, as an activity result would be.
        shadowOf(locked).receiveResult(pay, shadowOf(payment.get()).getResultCode(), shadowOf(payment.get()).getResultIntent());

        Intent read = shadowOf(locked).getNextStartedActivity();
        assertEquals(PublicationActivity.class.getName(), read.getComponent().getClassName());
        // The locked reader answers the result by starting PublicationActivity, which is built by
        // hand in the same way.
        PublicationActivity reader = Robolectric.buildActivity(PublicationActivity.class, read).setup().get();
        ViewPager pages = reader.findViewById(R.id.mWebViewPager);
        session.waitFor(() -> pages.getAdapter() != null && reader.pageTriggers != null);
        assertEquals(3, pages.getAdapter().getCount());
        // The loop runs for pages 1 and 2. Each round marks the loaded pages finished and then
        // moves on, so the reader goes from page 0 to the last of three pages.
        for (int page = 1; page < 3; page++) {
            pagesFinishLoading(pages);
            pages.setCurrentItem(page);
            session.idle(2);
        }
        session.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog lottery = ShadowDialog.getLatestDialog();
        assertNotNull(AppSession.find(lottery.getWindow().getDecorView(), "Read half of Byte Weekly to enter"));
        ((EditText) lottery.findViewById(R.id.mEditTextPhone)).setText("+976 9911 2233");
        lottery.findViewById(R.id.mButtonParticipate).performClick();
        session.waitFor(() -> session.server.issueRoutes.lotteryEntries.values().stream().anyMatch(entries -> entries.containsKey(1)));

        // the magazine's pop-up on page 2 (position 1): shown once, a tap once loaded opens its link and closes it
        PelsaTiaActivity popup = session.opened(reader, PelsaTiaActivity.class);
        // The tap counts only after loading clears. popupsShown must then hold pop-up id 1.
        session.waitFor(() -> !popup.loading);
        popup.binding.rootLayout.performClick();
        assertTrue(popup.isFinishing());
        assertTrue(session.server.issueRoutes.popupsShown.values().stream().anyMatch(ids -> ids.contains(1)));
    }

    @Test
    public void bookmarkingAnotherPagesRowInTheContentsBookmarksThatPageAndLeavesTheShownPagesFooter() throws Exception {
        LockedPublicationActivity reader = readTheArticle().get();
        // mImageViewAdd opens the pages sheet, and the contents row switches it to the list of
        // pages.
        reader.findViewById(R.id.mImageViewAdd).performClick();
        session.waitFor(() -> AppSession.fragment(reader, PagesFragment.class) != null);
        View sheet = AppSession.fragment(reader, PagesFragment.class).requireView();
        sheet.findViewById(R.id.mLinnerLayoutContents).performClick();
        session.idle(2);

        ((RecyclerView) sheet.findViewById(R.id.mRecyclerViewPages)).getChildAt(0).findViewById(R.id.mImageButtonBookmark).performClick();
        session.waitFor(() -> session.server.bookmarks.values().stream().anyMatch(keys -> keys.contains("5:1")));
        session.idle(2);
        assertFalse(sheet.findViewById(R.id.mImageViewBookmarkIcon).isSelected());
    }
}
