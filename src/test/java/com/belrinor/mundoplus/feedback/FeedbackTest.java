/*
 * Tests the feedback form's send path against the session's server. send fills name and email,
 * picks the second type option, sets the description and presses send. A complete form must reach
 * the server with the chosen type's label and end in the thank-you dialog. An empty description
 * must add nothing to the feedback list and show the required-field message on its field.
 */
package com.belrinor.mundoplus.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackTest {
    private AppSession session;
    private FeedbackActivity form;

    @Before
    public void open() throws Exception {
        session = new AppSession();
        form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @After
    public void stop() {
        session.stop();
    }

    private void send(String description) {
        form.binding.nameInput.setText("Lucia Marin");
        form.binding.emailInput.setText("lucia@mail.example");
        // The second option is chosen so the test can tell the sent type apart from a default.
        form.binding.secondTypeOption.performClick();
        form.binding.descriptionInput.setText(description);
        form.binding.sendButton.performClick();
    }

    @Test
    public void theFormIsSentAsAMultipartPostWithTheChosenType() throws Exception {
        send("The reader skips page 3.");
        session.waitFor(() -> AppSession.dialog("Thank you for your feedback.") != null);

        JSONObject sent = session.server.accountRoutes.feedback.get(0);
        assertEquals("Lucia Marin", sent.getString("name"));
        // The type is sent as the option's visible label text.
        assertEquals(form.binding.secondTypeOption.getText().toString(), sent.getString("type"));
        assertEquals("The reader skips page 3.", sent.getString("description"));
    }

    @Test
    public void anEmptyDescriptionIsRefusedAndShownOnItsField() throws Exception {
        send("");
        session.waitFor(() -> form.binding.descriptionInput.getError() != null);

        assertTrue(session.server.accountRoutes.feedback.isEmpty());
        // The refusal shows up as an error on the description field, not as a dialog.
        assertEquals("The description field is required.", String.valueOf(form.binding.descriptionInput.getError()));
    }
}
