/*
 * Covers signing in from the More tab: e-mail sign-in and its checks, server errors, password
 * reset, social buttons, OAuth token exchange, and signed-out rows that lead to sign-in. Setup
 * registers an account on the session's server and launches MainActivity. It then opens More, taps
 * sign-in to reach SignInActivity, and taps its e-mail button to reach SignInEmailActivity,
 * keeping each screen and the form in fields. Results are read from UserPrefs, from the latest
 * dialog and from the server's account routes.
 */
package com.belrinor.mundoplus.authenticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.fragment.SignInEmailFragment;
import com.belrinor.mundoplus.authenticate.ui.ForgotPasswordActivity;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;
import com.belrinor.mundoplus.authenticate.ui.SignInEmailActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.account.UserPrefs;
import app.article.MoreMenuFragment;
import testing.AppSession;

/** The More tab's sign-in entry, then "Sign in" with e-mail (PUT /api/login, then /api/user). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {
    private AppSession session;
    private MainActivity main;
    private MoreMenuFragment more;
    private SignInActivity choice;
    private SignInEmailActivity screen;
    private SignInEmailFragment form;

    @Before
    public void openEmailSignInFromTheMoreTab() throws Exception {
        session = new AppSession();
        // Registered before launch, so the credentials used below match an account.
        session.server.accountRoutes.newAccount("Ana Reader", "ana@mail.example", "long-password");
        main = session.launch();
        main.getHomeFragment().requireView().findViewById(R.id.mMore).performClick();
        session.waitFor(() -> AppSession.fragment(main, MoreMenuFragment.class) != null);
        more = AppSession.fragment(main, MoreMenuFragment.class);
        more.binding.mSignIn.performClick();
        // session.opened takes the starting activity and the expected class, and returns the
        // screen it opened.
        choice = session.opened(main, SignInActivity.class);
        choice.findViewById(R.id.mSignIn).performClick();
        screen = session.opened(choice, SignInEmailActivity.class);
        form = AppSession.fragment(screen, SignInEmailFragment.class);
    }

    @After
    public void stop() {
        session.stop();
    }

    /**
     * Fills the fields and taps only. Each test waits for its own outcome.
     */
    private void signIn(String email, String password) throws InterruptedException {
        form.binding.mEmailEditText.setText(email);
        form.binding.mPasswordEditText.setText(password);
        form.binding.mSignInButton.performClick();
    }

    /** The button of the alert shown last (the signed-in message), or null. */
    private static View alertButton() {
        // getLatestDialog is null until a dialog has been shown.
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.mButton);
    }

    private static UserPrefs user() {
        return (UserPrefs) UserPrefs.Companion.requireInstance();
    }

    @Test
    public void signingInStoresTokenAndProfileAndTheMoreTabShowsTheAccount() throws Exception {
        signIn("ana@mail.example", "long-password");
        // Both are awaited, since the logged flag and the alert can arrive at different times.
        session.waitFor(() -> user().isLogged() && alertButton() != null);

        // The stored token keeps the "Bearer " prefix.
        assertTrue(user().prefs.getString("access_token", "").startsWith("Bearer "));
        assertEquals("Ana Reader", user().getName());
        alertButton().performClick();
        session.idle(2);
        assertTrue(screen.isFinishing());
        // Here the result reaches choice because the test passes the finished screen's result code
        // to it with receiveResult, and that is what must close choice.
        shadowOf(choice).receiveResult(new Intent(choice, SignInEmailActivity.class), shadowOf(screen).getResultCode(), null);
        assertTrue(choice.isFinishing());
        assertEquals(View.VISIBLE, more.binding.mAccount.getVisibility());
        assertEquals(View.GONE, more.binding.mSignIn.getVisibility());
        assertEquals("Ana Reader", more.binding.userNameTextview.getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersAnswerAndSignsNobodyIn() throws Exception {
        signIn("ana@mail.example", "not-the-password");

        session.waitFor(() -> session.shows(screen, "These credentials do not match our records."));
        assertFalse(user().isLogged());
        // An empty default means no token was stored.
        assertEquals("", user().prefs.getString("access_token", ""));
    }

    @Test
    public void anEmptyPasswordOrABadEmailIsFlaggedAndNothingIsSent() throws Exception {
        // An address without "@" and an empty password must raise both field alerts and store no
        // token.
        signIn("ana-at-mail", "");
        session.idle(2);

        assertEquals(View.VISIBLE, form.binding.alertEmailLinnerLayout.getVisibility());
        assertEquals(View.VISIBLE, form.binding.alertPasswordLinnerLayout.getVisibility());
        assertEquals(screen.getString(R.string.invalid_password), form.binding.passwordAlertTextView.getText().toString());
        assertEquals("", user().prefs.getString("access_token", ""));
    }

    @Test
    public void forgotPasswordSendsTheResetForAKnownAddressAndRefusesAnUnknownOne() throws Exception {
        form.binding.mTextViewForgotPassword.performClick();
        ForgotPasswordActivity forgot = session.opened(screen, ForgotPasswordActivity.class);

        forgot.binding.emailInput.setText("nobody@mail.example");
        forgot.binding.sendButton.performClick();
        // An unknown address shows the server's message. A known one closes the screen and is
        // recorded in passwordResets.
        session.waitFor(() -> session.shows(forgot, "We can't find a user with that email address."));

        forgot.binding.emailInput.setText("ana@mail.example");
        forgot.binding.sendButton.performClick();
        session.waitFor(forgot::isFinishing);
        assertEquals("ana@mail.example", session.server.accountRoutes.passwordResets.get(0));
    }

    @Test
    public void theSocialButtonsOpenTheirSignInServicesAndACancelledOneStopsTheLoading() throws Exception {
        // For each social button, the loading dialog must show. The test then builds the started
        // activity from its intent, backs out of it if it is still open, and passes its result to
        // choice. Loading must then close and nobody is signed in.
        for (int button : new int[] {R.id.googleIcon, R.id.fbIcon, R.id.twitterIcon}) {
            choice.findViewById(button).performClick();
            assertTrue(choice.getLoadingDialog().isShowing());
            ShadowActivity.IntentForResult started = shadowOf(choice).getNextStartedActivityForResult();
            // The class is looked up by the intent's component name and narrowed to Activity for
            // buildActivity.
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity service = Robolectric.buildActivity(type, started.intent).setup().get();
            // Back is pressed only when the service has not already finished itself, which cancels
            // it.
            if (!service.isFinishing()) service.onBackPressed();
            shadowOf(choice).receiveResult(started.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
            session.idle(1);

            assertFalse(choice.getLoadingDialog().isShowing());
            assertFalse(user().isLogged());
        }
    }

    @Test
    public void aProviderTokenIsExchangedAtOAuthLoginThenTheProfileIsLoadedAndTheChoiceCloses() throws Exception {
        // Called directly with a provider and token, without going through the provider's screens.
        choice.signInWithOAuth("google", "google-user-7");
        session.waitFor(() -> user().isLogged() && alertButton() != null);

        assertTrue(user().isGoogleLinked());
        // Two accounts means the one from setup plus the one created for the OAuth user.
        assertEquals(2, session.server.accountRoutes.accounts.size());
        alertButton().performClick();
        session.idle(2);
        assertTrue(choice.isFinishing());
        // choice must finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertEquals(View.VISIBLE, more.binding.mAccount.getVisibility());
    }

    @Test
    public void anEmptyProviderTokenIsRefusedAndShownAsAnError() throws Exception {
        choice.signInWithOAuth("facebook", "");
        // The server's message is searched for inside the latest dialog's decor view.
        session.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The token field is required.") != null);
        assertFalse(user().isLogged());
    }

    @Test
    public void signedOutTheSubscriptionAndPromoRowsAskForSignIn() throws Exception {
        more.binding.mTextViewSubscription.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the second check
        // sees only the intent started by the promo row.
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        more.binding.mTextViewPromo.performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
