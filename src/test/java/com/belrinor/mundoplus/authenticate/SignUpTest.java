package com.belrinor.mundoplus.authenticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.fragment.SignUpFragment;
import com.belrinor.mundoplus.authenticate.ui.SignUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.account.UserPrefs;
import testing.AppSession;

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
        assertTrue(UserPrefs.Companion.requireInstance().prefs.getString("access_token", "").startsWith("Bearer "));
    }

    @Test
    public void anInvalidEmailSendsNothing() throws Exception {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        SignUpFragment form = (SignUpFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mFrameLayoutContainer);
        ((EditText) form.requireView().findViewById(R.id.mEditTextEmail)).setText("not-an-email");
        ((EditText) form.requireView().findViewById(R.id.mEditTextPassword)).setText("long-password");
        ((EditText) form.requireView().findViewById(R.id.mEditTextRepeatPassword)).setText("long-password");
        form.submitSignUp();
        session.idle(40);

        assertEquals(0, session.server.accountRoutes.accounts.size());
        assertEquals("", UserPrefs.Companion.requireInstance().prefs.getString("access_token", ""));
    }
}
