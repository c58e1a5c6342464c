package app.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPreferencesTest {

    @Test
    public void emailNotificationIsWrittenAndReadBackFromTheApplicationFile() {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationPreferences prefs = ApplicationPreferences.requireInstance();

        assertTrue(prefs.isEmailNotification());
        prefs.setEmailNotification(false);

        assertFalse(context.getSharedPreferences("Application", Context.MODE_PRIVATE).getBoolean("email_notification", true));
        assertFalse(new ApplicationPreferences(context, null).isEmailNotification());
    }
}
