package app.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPreferencesTest {

    @Test
    public void emailNotificationIsWrittenAndReadBackFromTheApplicationFile() {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationPreferences prefs = (ApplicationPreferences) ApplicationPreferences.Companion.getInstance(context);

        assertTrue(prefs.isEmailNotification());
        prefs.setEmailNotification(false);

        assertFalse(context.getSharedPreferences("Application", Context.MODE_PRIVATE).getBoolean("email_notification", true));
        assertFalse(new ApplicationPreferences(context, null).isEmailNotification());
    }
}
