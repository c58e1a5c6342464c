/*
 * Download flow tests, with static helpers that MyLibraryTest reuses. signUp registers the user
 * and can buy an issue and have it marked paid. download opens the issue page and chooses Download
 * from its More sheet. run builds DownloadServiceV2 from the intent the page started, because
 * Robolectric only records started services and does not run them. The server's downloadReports
 * list, LibraryPreferences, the unpacked files and the posted notification are the observed
 * results. DownloadServiceV2.pendingStartIds is static state shared across tests, so stop clears
 * it.
 */
package com.belrinor.mundoplus.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.account.LibraryPreferences;
import app.download.DownloadManager;
import sheet.MoreBottomSheet;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadTest {
    private final AppSession session;

    public DownloadTest() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        // The static set outlives each test instance, so it is emptied before the session stops.
        DownloadServiceV2.pendingStartIds.clear();
        session.stop();
    }

    /** Signs up through the app's form; with buy, orders the issue as the user and has the provider mark it paid. */
    public static void signUp(AppSession session, int buyIssue) throws Exception {
        session.signUp("reader@mail.example");
        // A buyIssue of 0 means sign up only, with no order.
        if (buyIssue == 0) return;
        // send throws unless the server answers 2xx
        session.send("PUT", "/api/mnsp/v1/orders", "plan_id=issue-" + buyIssue + "&payment_gateway=qpay&payment_option=qpay");
        // markOrderPaid(1) must return true for order 1.
        assertTrue(session.server.issueRoutes.markOrderPaid(1));
    }

    /** The issue page, More, Download: the service the page starts, run. */
    public static IssueActivity download(AppSession session, int issueId) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The issue id travels as an extra whose key is a string resource.
        Intent intent = new Intent(app, IssueActivity.class).putExtra(app.getString(R.string.issue_id_key), issueId);
        IssueActivity page = Robolectric.buildActivity(IssueActivity.class, intent).setup().get();
        // Wait until the page has loaded the issue and its status before opening More.
        session.waitFor(() -> page.issue != null && page.issue.status != null);
        page.findViewById(R.id.mImageButtonMore).performClick();
        session.idle(2);
        // The sheet is looked up by its fragment tag.
        MoreBottomSheet sheet = (MoreBottomSheet) page.getSupportFragmentManager().findFragmentByTag("MoreBottomSheet");
        sheet.requireView().findViewById(R.id.mTextViewRead).performClick();
        return page;
    }

    /** Runs the download service with the intent the issue page started. */
    public static ServiceController<DownloadServiceV2> run(IssueActivity page) {
        Intent started = shadowOf(page).getNextStartedService();
        // Flags 0 and start id 1; later tests send id 2 for a second start.
        return Robolectric.buildService(DownloadServiceV2.class, started).create().startCommand(0, 1);
    }

    private JSONObject report() throws InterruptedException {
        // Blocks until the first report arrives and returns it.
        session.waitFor(() -> !session.server.issueRoutes.downloadReports.isEmpty());
        return session.server.issueRoutes.downloadReports.get(0);
    }

    @Test
    public void aBoughtIssueIsDownloadedUnpackedStoredAndReported() throws Exception {
        signUp(session, 2);
        run(download(session, 2));
        JSONObject report = report();
        // An empty error_message together with the done unzip status marks a successful run.
        assertEquals("", report.getString("error_message"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.done), report.getString("unzip_status"));
        assertTrue(LibraryPreferences.getInstance().hasItem(2));
        assertEquals(2, LibraryPreferences.getInstance().getItemJson(2).getInt("id"));
        String dir = DownloadManager.getInstance().getPath(2);
        assertTrue(new File(dir, "1/index.html").exists());
        // The zip next to the issue directory is gone once it has been unpacked.
        assertFalse(new File(dir + ".zip").exists());
        Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_completed),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aDownloadTheServerRefusesStoresNothing() throws Exception {
        signUp(session, 2);
        IssueActivity page = download(session, 2);
        // Clearing the server's tokens after the page has loaded makes the service's own request
        // be refused.
        session.server.tokens.clear();
        run(page);
        session.idle(20);
        assertFalse(LibraryPreferences.getInstance().hasItem(2));
        assertFalse(new File(DownloadManager.getInstance().getPath(2)).exists());
        // A refused download stores no files, no library entry and no report.
        assertTrue(session.server.issueRoutes.downloadReports.isEmpty());
    }

    @Test
    public void aSecondStartForTheSameIssueOnlyAsksToWait() throws Exception {
        signUp(session, 2);
        IssueActivity page = download(session, 2);
        Intent started = shadowOf(page).getNextStartedService();
        ServiceController<DownloadServiceV2> service = Robolectric.buildService(DownloadServiceV2.class, started).create();
        // The second start, with id 2, comes while the first is still pending; it must only show
        // the please-wait toast.
        service.startCommand(0, 1).startCommand(0, 2);
        assertEquals(page.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());
        report();
        // Idle after the first report so a second download, if one had been started, would have
        // reported too.
        session.idle(10);
        assertEquals(1, session.server.issueRoutes.downloadReports.size());
    }

    @Test
    public void aFinishedDownloadCanBeStartedAgain() throws Exception {
        signUp(session, 2);
        Intent started = shadowOf(download(session, 2)).getNextStartedService();
        ServiceController<DownloadServiceV2> service = Robolectric.buildService(DownloadServiceV2.class, started).create().startCommand(0, 1);
        report();
        session.idle(10);
        // Once the first run has reported and idled, a new start must not get the please-wait
        // toast, and it produces a second report.
        service.startCommand(0, 2);
        assertNotEquals(RuntimeEnvironment.getApplication().getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());
        session.waitFor(() -> session.server.issueRoutes.downloadReports.size() == 2);
    }

    @Test
    public void aStartWithoutAnIssueStopsAtOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadServiceV2 service = Robolectric.buildService(DownloadServiceV2.class, new Intent(app, DownloadServiceV2.class))
                .create().startCommand(0, 1).get();
        // An intent without an issue id makes the service stop itself and leave no start id
        // pending.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, DownloadServiceV2.pendingStartIds.size());
    }
}
