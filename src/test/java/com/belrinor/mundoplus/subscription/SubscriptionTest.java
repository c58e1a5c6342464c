package com.belrinor.mundoplus.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;
import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.article.MoreMenuFragment;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubscriptionTest {
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** The More tab's subscription row, as a signed-in reader taps it. */
    private SubscriptionActivity openSubscription() throws Exception {
        session.signUp("reader@mail.example");
        MainActivity main = session.launch();
        main.getHomeFragment().requireView().findViewById(R.id.mMore).performClick();
        session.waitFor(() -> AppSession.fragment(main, MoreMenuFragment.class) != null
                && AppSession.fragment(main, MoreMenuFragment.class).getView() != null);
        AppSession.fragment(main, MoreMenuFragment.class).requireView().findViewById(R.id.mTextViewSubscription).performClick();
        return session.opened(main, SubscriptionActivity.class);
    }

    @Test
    public void theSubscribeButtonShowsTheServersPlanAndChoosingItOpensItsPaymentMethods() throws Exception {
        SubscriptionActivity activity = openSubscription();
        activity.findViewById(R.id.mButtonSubscribe).performClick();
        session.waitFor(() -> activity.subscriptionDialog != null && activity.subscriptionDialog.isShowing());
        View dialog = activity.subscriptionDialog.getWindow().getDecorView();
        assertNotNull(AppSession.find(dialog, "Unlimited access"));

        dialog.findViewById(R.id.mButtonSubscribeInfo).performClick();
        PaymentListActivity payment = session.opened(activity, PaymentListActivity.class);
        assertEquals("unlimited", payment.planId);
    }
}
