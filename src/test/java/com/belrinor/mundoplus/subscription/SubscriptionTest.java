/*
 * Drives the subscription and payment screens end to end under Robolectric, checking each result
 * against the records kept by the session's server. Each test gets a fresh AppSession, which is
 * stopped afterwards. The helpers chain one path: the More tab, then the subscription screen, then
 * the plan dialog, then the payment list. Tests check that an order stays unpaid until the server
 * marks it paid, whether the reader returns from a bank app or presses the QR check. They also
 * check that purchase history lists only paid orders, that the reader's paywall creates no order,
 * and that a payment screen without a plan lists nothing.
 */
package com.belrinor.mundoplus.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;
import com.belrinor.mundoplus.payment.ui.QpayOptionListActivity;
import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;
import com.belrinor.mundoplus.v2.lockedPublication.views.WebViewPager;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.account.UserPrefs;
import app.article.MoreMenuFragment;
import purchase.ui.QrBottomSheet;
import purchase.ui.SubscriptionFragment;
import testing.AppSession;

/**
 * The h1200dp qualifier gives every activity a 1200dp-tall screen. In paused looper mode, queued
 * main-thread work runs only when the looper is advanced, which is why each step is followed by a
 * waitFor or idle call.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp")
public class SubscriptionTest {
    private AppSession session;
    /**
     * Kept across helper calls, so a test that opens the subscription screen twice signs up and
     * launches only once. It is null until the first openSubscription.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // JUnit runs the After method even when a test fails, so each session is stopped before
        // the next one starts.
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** The More tab's subscription row, as a signed-in reader taps it. */
    private SubscriptionActivity openSubscription() throws Exception {
        if (main == null) {
            session.signUp("reader@mail.example");
            main = session.launch();
        }
        // Each call taps the home fragment's More button again, so a second call opens a new
        // SubscriptionActivity on the same MainActivity.
        main.getHomeFragment().requireView().findViewById(R.id.mMore).performClick();
        // The menu fragment is not relied on to exist, or to have a view, right after the click,
        // so both are awaited before its subscription row is clicked.
        session.waitFor(() -> AppSession.fragment(main, MoreMenuFragment.class) != null
                && AppSession.fragment(main, MoreMenuFragment.class).getView() != null);
        AppSession.fragment(main, MoreMenuFragment.class).requireView().findViewById(R.id.mTextViewSubscription).performClick();
        return session.opened(main, SubscriptionActivity.class);
    }

    /** The plan's subscribe button in the subscription dialog, until the payment methods are listed. */
    private PaymentListActivity choosePlan() throws Exception {
        SubscriptionActivity activity = openSubscription();
        activity.findViewById(R.id.mButtonSubscribe).performClick();
        session.waitFor(() -> activity.subscriptionDialog != null && activity.subscriptionDialog.isShowing());
        // The plan text is checked before the dialog's button is pressed, so a missing plan fails
        // here rather than on the payment screen.
        assertNotNull(AppSession.find(activity.subscriptionDialog.getWindow().getDecorView(), "Unlimited access"));
        activity.subscriptionDialog.findViewById(R.id.mButtonSubscribeInfo).performClick();
        PaymentListActivity payment = session.opened(activity, PaymentListActivity.class);
        // The Khan Bank row appearing marks the payment methods as loaded, and every caller taps
        // from this list.
        session.waitFor(() -> session.shows(payment, "Khan Bank"));
        return payment;
    }

    /** The user comes back from another app. */
    private static void comeBack(Activity activity) {
        // A pause followed by a resume is how a return from the bank app is played. The tests
        // expect a payment result dialog after each such return.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    @Test
    public void aBankAppOrderStaysUnpaidUntilThePaymentProviderPaysIt() throws Exception {
        PaymentListActivity payment = choosePlan();
        session.tap(payment, "Khan Bank");
        session.waitFor(() -> payment.awaitingPayment);
        // The bank option hands off by starting an activity whose data URI uses the khanbank
        // scheme.
        assertTrue(shadowOf(payment).getNextStartedActivity().getDataString().startsWith("khanbank://"));

        comeBack(payment);
        // The first return comes before the order is paid. A failure dialog appears and the screen
        // stays open. The account's subscription route, called with "token " plus the saved access
        // token, still gives null.
        session.waitFor(() -> AppSession.dialog("Payment failed") != null);
        assertFalse(payment.isFinishing());
        assertNull(session.server.accountRoutes.subscription.apply("token " + UserPrefs.Companion.requireInstance().prefs.getString("access_token", "")));

        // Once the order is marked paid, the second return shows success. Its button finishes the
        // screen with the PAYMENT_SUCCESS integer resource as the result code.
        session.server.issueRoutes.markOrderPaid(payment.orderId);
        comeBack(payment);
        session.waitFor(() -> AppSession.dialog("Payment success") != null);
        AppSession.dialog("Payment success").findViewById(R.id.mButton).performClick();
        assertTrue(payment.isFinishing());
        assertEquals(payment.getResources().getInteger(R.integer.PAYMENT_SUCCESS), shadowOf(payment).getResultCode());
    }

    @Test
    public void qpayListsTheOrdersOptionsAndItsQrCodeChecksThePayment() throws Exception {
        PaymentListActivity payment = choosePlan();
        session.tap(payment, "QPay");
        // orderId becomes nonzero once an order exists, and only then is the QPay option list
        // expected to have opened.
        session.waitFor(() -> payment.orderId != 0);
        QpayOptionListActivity qpay = session.opened(payment, QpayOptionListActivity.class);
        session.waitFor(() -> session.shows(qpay, "Scan the QR code"));
        session.tap(qpay, "Scan the QR code");
        session.waitFor(() -> AppSession.fragment(qpay, QrBottomSheet.class) != null);
        View check = AppSession.fragment(qpay, QrBottomSheet.class).requireView().findViewById(R.id.mButtonPaymentCheck);

        // The same check button is pressed twice, before and after the order is marked paid, and
        // gives failure, then success.
        check.performClick();
        session.waitFor(() -> AppSession.dialog("Payment failed") != null);
        session.server.issueRoutes.markOrderPaid(qpay.orderId);
        check.performClick();
        session.waitFor(() -> AppSession.dialog("Payment success") != null);
    }

    @Test
    public void thePurchaseHistoryListsPaidOrdersOnly() throws Exception {
        PaymentListActivity payment = choosePlan();
        session.tap(payment, "Khan Bank");
        // Only the order's creation is awaited. The order is left unpaid, so the first visit shows
        // the empty-history text and the second, after payment, shows the plan.
        session.waitFor(() -> payment.orderId != 0);
        SubscriptionActivity unpaid = openSubscription();
        session.waitFor(() -> session.shows(unpaid, "You have no subscriptions yet."));

        session.server.issueRoutes.markOrderPaid(payment.orderId);
        SubscriptionActivity paid = openSubscription();
        session.waitFor(() -> session.shows(paid, "Unlimited access until"));
    }

    @Test
    public void theReadersPaywallOffersThePlansAndThePlayStoreSellsNothing() throws Exception {
        session.signUp("reader@mail.example");
        // Opens issue 2 in the reader directly, without the main screen, and then jumps to the
        // pager's last page, where the paywall fragment is expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicationActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.issue_id_key), 2);
        PublicationActivity reader = Robolectric.buildActivity(PublicationActivity.class, intent).setup().get();
        session.waitFor(() -> reader.pagerAdapter != null && reader.pagerAdapter.getCount() > 0);
        WebViewPager pager = reader.findViewById(R.id.mWebViewPager);
        pager.setCurrentItem(reader.pagerAdapter.getCount() - 1, false);
        session.waitFor(() -> AppSession.fragment(reader, SubscriptionFragment.class) != null
                && session.shows(reader, "Buy this issue") && session.shows(reader, "Unlimited access"));
        SubscriptionFragment paywall = AppSession.fragment(reader, SubscriptionFragment.class);

        // Clicking the loading frame must end in a "Payment not available" dialog with no order
        // recorded by the server's issue routes.
        paywall.requireView().findViewById(R.id.mFrameLayoutLoading).performClick();
        session.waitFor(() -> AppSession.dialog("Payment not available") != null);
        assertTrue(session.server.issueRoutes.orders.isEmpty());
    }

    @Test
    public void withoutAPlanThePaymentScreenAsksTheServerNothing() throws Exception {
        session.signUp("reader@mail.example");
        // Built with no intent extras, so no plan reaches the screen. After session.idle(10) its
        // item list must still be empty.
        PaymentListActivity payment = Robolectric.buildActivity(PaymentListActivity.class).setup().get();
        session.idle(10);
        assertTrue(payment.items.isEmpty());
    }
}
