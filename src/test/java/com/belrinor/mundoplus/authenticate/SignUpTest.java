/*
 * Robolectric tests of sign-up through a shared AppSession, checked against the session's server
 * records and the stored UserPrefs. A valid email creates exactly one account and leaves a "Bearer
 * " token in prefs. An invalid email reaches no server and stores no token. A reply that lands
 * after the form is destroyed must still sign the user in. A fresh session is built before each
 * test and stopped after it, so accounts and prefs never carry over.
 */
package com.belrinor.mundoplus.authenticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.account.UserPrefs;
import testing.AppSession;

/**
 * With a paused looper, queued main-thread work runs only when the test lets it, which is why the
 * tests idle or waitFor before asserting.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpTest {
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void signingUpStoresTheServersTokenForTheNextRequests() throws Exception {
        session.signUp("reader@mail.example");

        assertEquals(1, session.server.accountRoutes.accounts.size());
        // The token is stored with its "Bearer " scheme prefix. The empty default makes a missing
        // key fail startsWith.
        assertTrue(UserPrefs.Companion.requireInstance().prefs.getString("access_token", "").startsWith("Bearer "));
    }

    @Test
    public void anInvalidEmailSendsNothing() throws Exception {
        AppSession.submitSignUp("not-an-email");
        // Idle before asserting, so any request the form had queued would already have reached the
        // server if one were sent.
        session.idle(40);

        assertEquals(0, session.server.accountRoutes.accounts.size());
        assertEquals("", UserPrefs.Companion.requireInstance().prefs.getString("access_token", ""));
    }

    @Test
    public void aSignUpAnsweredAfterTheReaderLeftTheFormStillKeepsHimSignedIn() throws Exception {
        // The activity is paused, stopped and destroyed right after submitting, so the answer can
        // only arrive once the form is gone. waitFor then polls until isLogged turns true.
        AppSession.submitSignUp("reader@mail.example").pause().stop().destroy();
        session.waitFor(() -> UserPrefs.Companion.requireInstance().isLogged());
    }
}
