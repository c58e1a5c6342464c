/*
 * Tests the Settings screen: a language picked in the dialog becomes the locale and survives a
 * restart, the e-mail row turns e-mail notifications off on the server, the Wi-Fi row flips its
 * stored setting, and turning suggested content off leaves its push topic. The static openSettings
 * launches the app and opens Settings from the More tab, and NotificationSettingsTest uses it too.
 * Only the two tests that need the server create a session, through the private openSettings. The
 * last two build SettingsActivity directly and idle the main looper themselves. Unlike the other
 * classes, this one has no LooperMode annotation.
 */
package com.belrinor.mundoplus.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.settings.ui.SettingsActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.account.ApplicationPreferences;
import app.account.LocalePreferences;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Left null by the tests that build SettingsActivity directly, which is why stop checks for
     * null first.
     */
    private AppSession session;

    @After
    public void stop() {
        if (session != null) session.stop();
    }

    /** The launcher, the More tab, its Settings row. */
    static SettingsActivity openSettings(AppSession session) throws Exception {
        MainActivity main = session.launch();
        main.findViewById(R.id.mMore).performClick();
        session.waitFor(() -> main.findViewById(R.id.mTextViewSettings) != null);
        main.findViewById(R.id.mTextViewSettings).performClick();
        return session.opened(main, SettingsActivity.class);
    }

    /** Settings from the launcher; the server's settings have arrived. */
    private SettingsActivity openSettings() throws Exception {
        session = new AppSession();
        SettingsActivity settings = openSettings(session);
        // The wait ends when session's server has stored some settings, and idle(3) lets the
        // screen show them.
        session.waitFor(() -> !session.server.accountRoutes.settings.isEmpty());
        session.idle(3);
        return settings;
    }

    @Test
    public void aLanguagePickedInTheDialogBecomesTheDevicesLocaleAndStaysAfterTheRestart() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.mLanguage).performClick();
        session.idle(1);
        // The language dialog is the latest alert dialog, and its Russian row is clicked.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mRussiaLinearLayout).performClick();

        session.waitFor(() -> LocalePreferences.getInstance().getLocale().equals("ru"));
        // The new locale is stored locally, and at least one device on the server carries locale
        // ru.
        assertTrue(session.server.devices.values().stream().anyMatch(d -> "ru".equals(d.optString("locale"))));
        // The app starts again in that language, and its start keeps it.
        MainActivity restarted = session.opened(settings, MainActivity.class);
        session.waitFor(() -> restarted.getHomeFragment() != null);
        assertEquals("ru", LocalePreferences.getInstance().getLocale());
    }

    @Test
    public void theEmailRowTurnsEmailNotificationsOffOnTheServer() throws Exception {
        SettingsActivity settings = openSettings();
        // The e-mail switch starts out checked, so the click below turns it off.
        assertTrue(((android.widget.CompoundButton) settings.findViewById(R.id.mRMSwitchEmail)).isChecked());

        settings.findViewById(R.id.mEmail).performClick();

        // Reads the first settings object on the server and waits for its email flag to be false.
        // The local preference and the switch have to match it.
        session.waitFor(() -> !session.server.accountRoutes.settings.values().iterator().next().optBoolean("email"));
        assertFalse(ApplicationPreferences.requireInstance().isEmailNotification());
        assertFalse(((android.widget.CompoundButton) settings.findViewById(R.id.mRMSwitchEmail)).isChecked());
    }

    @Test
    public void theWifiOnlyRowFlipsTheStoredSettingAndItsSwitch() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The Wi-Fi-only setting starts false, so a single click must turn it true.
        assertFalse(ApplicationPreferences.requireInstance().isWifiOnly());

        activity.findViewById(R.id.mWifi).performClick();
        // The main looper is idled by hand because this test has no session.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ApplicationPreferences.requireInstance().isWifiOnly());
        assertTrue(((android.widget.CompoundButton) activity.findViewById(R.id.mRMSwitchWifi)).isChecked());
    }

    @Test
    public void turningSuggestedContentOffLeavesItsPushTopic() {
        // The subscription comes before the activity is built, so the topic is already present
        // when the row is clicked.
        FirebaseMessaging.getInstance().subscribeToTopic("android_suggested");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.findViewById(R.id.mPushNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ApplicationPreferences.requireInstance().isSuggestedContent());
        // Turning suggested content off clears both the preference and the android_suggested
        // topic.
        assertFalse(FirebaseMessaging.getInstance().topics.contains("android_suggested"));
    }
}
