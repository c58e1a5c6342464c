package com.belrinor.mundoplus.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.care.ui.CareActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CareTest {
    private final AppSession session;

    public CareTest() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** The launcher, the More tab, its care row; the form filled and sent. */
    private CareActivity send(String email) throws Exception {
        MainActivity main = session.launch();
        main.findViewById(R.id.mMore).performClick();
        session.waitFor(() -> main.findViewById(R.id.mTextViewCare) != null);
        main.findViewById(R.id.mTextViewCare).performClick();
        CareActivity care = session.opened(main, CareActivity.class);
        care.binding.nameInput.setText("Lucia Marin");
        care.binding.emailInput.setText(email);
        care.binding.descriptionInput.setText("My download stopped at half.");
        care.binding.sendButton.performClick();
        session.idle(10);
        return care;
    }

    @Test
    public void theCareRowsFormReachesTheServerAndItsAnswerShows() throws Exception {
        send("lucia@mail.example");

        JSONObject sent = session.server.accountRoutes.care.get(0);
        assertEquals("lucia@mail.example", sent.getString("email"));
        assertEquals("My download stopped at half.", sent.getString("description"));
        assertNotNull(AppSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "our team will contact you"));
    }

    @Test
    public void anInvalidEmailIsRefusedAndShownOnItsField() throws Exception {
        CareActivity care = send("lucia-at-mail");

        assertTrue(session.server.accountRoutes.care.isEmpty());
        assertEquals("The email must be a valid email address.", String.valueOf(care.binding.emailInput.getError()));
    }
}
