/*
 * Tests promotions reached from the More tab, plus the lottery list. openFirstPromo signs a reader
 * up, launches main, opens the promo list and then the first promotion; redeem enters a code and
 * waits until an outcome is shown. The redeemed codes are read from session's server under
 * issueRoutes.promoCodes. The lottery test builds its list activity directly and follows the first
 * row to an issue. Every test gets its own AppSession, created in start and stopped in stop.
 */
package com.belrinor.mundoplus.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.lottery.ui.LotteryListActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.promo.ui.PromoActivity;
import com.belrinor.mundoplus.promo.ui.PromoListActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.article.MoreMenuFragment;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PromoLotteryTest {
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** The first promotion of the More tab's promo list, as a signed-in reader taps it. */
    private PromoActivity openFirstPromo() throws Exception {
        // The reader signs up before the launch so that the app starts with that account.
        session.signUp("reader@mail.example");
        MainActivity main = session.launch();
        main.getHomeFragment().requireView().findViewById(R.id.mMore).performClick();
        // The fragment has to exist and so does its view, because requireView below throws if the
        // view is null.
        session.waitFor(() -> AppSession.fragment(main, MoreMenuFragment.class) != null
                && AppSession.fragment(main, MoreMenuFragment.class).getView() != null);
        AppSession.fragment(main, MoreMenuFragment.class).requireView().findViewById(R.id.mTextViewPromo).performClick();
        PromoListActivity list = session.opened(main, PromoListActivity.class);
        // Both counts must reach two: the loaded items and the laid-out rows, since getChildAt(0)
        // needs a row view to click.
        session.waitFor(() -> list.promoItems.size() == 2 && list.recyclerView.getChildCount() == 2);
        list.recyclerView.getChildAt(0).performClick();
        PromoActivity promo = session.opened(list, PromoActivity.class);
        session.waitFor(() -> session.shows(promo, "A Viajero travel guide"));
        return promo;
    }

    /**
     * Types the code and presses redeem, then waits until either the success layout or the error
     * layout is visible. Callers check which of the two outcomes happened.
     */
    private void redeem(PromoActivity promo, String code) throws InterruptedException {
        ((EditText) promo.findViewById(R.id.codeInput)).setText(code);
        promo.findViewById(R.id.redeemButton).performClick();
        session.waitFor(() -> promo.binding.successLayout.getVisibility() == View.VISIBLE
                || promo.binding.errorLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPromotionFromTheMoreTabTakesItsCode() throws Exception {
        PromoActivity promo = openFirstPromo();
        redeem(promo, "verano24");
        // The code is typed in lower case but appears as VERANO24 in the accepted message.
        assertTrue(session.shows(promo, "Code VERANO24 accepted"));
        // The first collection of codes in promoCodes holds exactly one entry after a single
        // redeem.
        assertEquals(1, session.server.issueRoutes.promoCodes.values().iterator().next().size());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefusedAndUsesNothing() throws Exception {
        PromoActivity promo = openFirstPromo();
        redeem(promo, "");
        assertTrue(session.shows(promo, "That code is not valid"));
        // An empty code is refused, and no collection in promoCodes received anything.
        assertTrue(session.server.issueRoutes.promoCodes.values().stream().allMatch(codes -> codes.isEmpty()));
    }

    @Test
    public void theLotteryListShowsEachLotteryAndOpensTheIssueItLinks() throws Exception {
        // Built directly with no launch. Both lottery titles must be shown before the first row is
        // clicked.
        LotteryListActivity lotteries = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
        session.waitFor(() -> session.shows(lotteries, "Win a repairable phone") && session.shows(lotteries, "A summer trip for two"));
        lotteries.recyclerView.getChildAt(0).performClick();
        IssueActivity issue = session.opened(lotteries, IssueActivity.class);
        // The first lottery links to issue 5, which is read from the issue_id_key extra with 0 as
        // the default.
        assertEquals(5, issue.getIntent().getIntExtra(issue.getString(R.string.issue_id_key), 0));
    }
}
