/*
 * Drives the care form, which is reached from the main screen's More tab. open navigates there and
 * returns the CareActivity the main screen started. send fills the name, email and description
 * fields and presses send. The tests then check the JSON bodies the session's server collected in
 * its care list, a picked picture's path and upload, and the error shown on a rejected email.
 * Because the session is built in the constructor and JUnit makes a new instance for each test
 * method, every test gets its own session.
 */
package com.belrinor.mundoplus.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.care.ui.CareActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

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

    /** The launcher, the More tab, its care row. */
    private CareActivity open() throws Exception {
        MainActivity main = session.launch();
        main.findViewById(R.id.mMore).performClick();
        // The care row exists only once the More tab's content has been shown, so wait for it
        // before clicking.
        session.waitFor(() -> main.findViewById(R.id.mTextViewCare) != null);
        main.findViewById(R.id.mTextViewCare).performClick();
        return session.opened(main, CareActivity.class);
    }

    private void send(CareActivity care, String email) {
        care.binding.nameInput.setText("Lucia Marin");
        care.binding.emailInput.setText(email);
        care.binding.descriptionInput.setText("My download stopped at half.");
        care.binding.sendButton.performClick();
    }

    @Test
    public void theCareRowsFormReachesTheServerAndItsAnswerShows() throws Exception {
        send(open(), "lucia@mail.example");
        // The success dialog confirms the round trip. With a fresh session, the first entry in the
        // care list is this submission.
        session.waitFor(() -> AppSession.dialog("our team will contact you") != null);

        JSONObject sent = session.server.accountRoutes.care.get(0);
        assertEquals("lucia@mail.example", sent.getString("email"));
        assertEquals("My download stopped at half.", sent.getString("description"));
    }

    @Test
    public void aPickedPictureIsCompressedShownAndSentWithTheForm() throws Exception {
        CareActivity care = open();
        care.binding.attachButton.performClick();
        // Attach starts a pick-for-result; the started intent is kept so it can be answered below.
        Intent pick = shadowOf(care).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 40x30 PNG is written to the cache directory, so the activity has a readable file
        // behind the returned file Uri.
        File picture = new File(care.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        shadowOf(care).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // imageFile can be set after receiveResult returns, so poll for it rather than reading it
        // at once.
        session.waitFor(() -> care.imageFile != null);
        // The path label must show imageFile's path.
        assertEquals(care.imageFile.getPath(), care.binding.pathText.getText().toString());
        send(care, "lucia@mail.example");

        session.waitFor(() -> !session.server.accountRoutes.care.isEmpty());
        // Only the presence of a non-empty image field is checked, not its content.
        assertTrue(session.server.accountRoutes.care.get(0).getString("image").length() > 0);
    }

    @Test
    public void anInvalidEmailIsRefusedAndShownOnItsField() throws Exception {
        CareActivity care = open();
        send(care, "lucia-at-mail");
        // Wait for the field error instead of asserting right after the click. The care list must
        // stay empty and the message must match exactly.
        session.waitFor(() -> care.binding.emailInput.getError() != null);

        assertTrue(session.server.accountRoutes.care.isEmpty());
        // getError returns a CharSequence, so String.valueOf turns it into text for the
        // comparison.
        assertEquals("The email must be a valid email address.", String.valueOf(care.binding.emailInput.getError()));
    }
}
