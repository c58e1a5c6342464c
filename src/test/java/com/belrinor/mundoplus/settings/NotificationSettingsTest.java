/*
 * Tests the notification settings screen: one e-mail row saved on the server, the master row that
 * turns off push settings, topics and e-mail, and the sign-in prompt shown when signed out.
 * openNotificationSettings creates an account on session's server, stores its token and logged
 * flag, and then opens the screen through SettingsTest.openSettings. serverSettings reads the
 * server's settings for that token, so it only works after openNotificationSettings has set token.
 */
package com.belrinor.mundoplus.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;
import com.belrinor.mundoplus.settings.ui.NotificationManagerActivity;
import com.belrinor.mundoplus.settings.ui.SettingsActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.account.ApplicationPreferences;
import app.account.UserPrefs;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationSettingsTest {
    /**
     * Created in the constructor. JUnit 4 builds a new instance of the class for every test, so
     * each test has its own session.
     */
    private final AppSession session;
    /**
     * Set by openNotificationSettings and used as part of the key in serverSettings.
     */
    private String token;

    public NotificationSettingsTest() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** Signed in with an account of the server: Settings, its notifications row, until the server's e-mail settings show. */
    private NotificationManagerActivity openNotificationSettings() throws Exception {
        JSONObject account = session.server.accountRoutes.newAccount("Lucia", "lucia@mail.example", "long-password");
        // The token is saved as a Bearer access token and the logged flag is committed before
        // Settings opens, so the app starts signed in as this account.
        token = account.getString("token");
        UserPrefs.Companion.requireInstance().saveAccessToken(new JSONObject().put("token_type", "Bearer").put("access_token", token));
        UserPrefs.Companion.requireInstance().prefs.edit().putBoolean("logged", true).commit();
        SettingsActivity settings = SettingsTest.openSettings(session);
        settings.findViewById(R.id.mLinearLayoutNotification).performClick();
        NotificationManagerActivity screen = session.opened(settings, NotificationManagerActivity.class);
        // A checked for-you e-mail switch marks that the server's settings have reached the
        // screen.
        session.waitFor(() -> screen.binding.forYouEmailSwitch.isChecked());
        return screen;
    }

    private JSONObject serverSettings() {
        // Settings on the server are keyed by the text token Bearer followed by the token.
        return session.server.accountRoutes.settings.get("token Bearer " + token);
    }

    @Test
    public void anEmailRowSavesThatSettingOnTheServer() throws Exception {
        NotificationManagerActivity screen = openNotificationSettings();

        // Clicking the promotions e-mail row turns only promotion_email off. foryou_email stays
        // true and the saved dialog appears.
        screen.binding.promotionsEmailLayout.performClick();

        session.waitFor(() -> AppSession.dialog("Notification settings saved.") != null);
        assertFalse(serverSettings().optBoolean("promotion_email"));
        assertTrue(serverSettings().optBoolean("foryou_email"));
        assertFalse(screen.binding.promotionsEmailSwitch.isChecked());
    }

    @Test
    public void theMasterRowTurnsEveryPushTopicAndEmailOff() throws Exception {
        NotificationManagerActivity screen = openNotificationSettings();
        // The topic is subscribed first so that the master row has something to unsubscribe.
        FirebaseMessaging.getInstance().subscribeToTopic("whatsnew_push");
        assertTrue(screen.binding.allSwitch.isChecked());

        screen.binding.allLayout.performClick();

        // The wait ends when foryou_email is false on the server. Every push preference, the
        // whatsnew_push topic and promotion_email must be off as well.
        session.waitFor(() -> !serverSettings().optBoolean("foryou_email"));
        assertFalse(ApplicationPreferences.requireInstance().isForyouPush());
        assertFalse(ApplicationPreferences.requireInstance().isWhatsnewPush());
        assertFalse(ApplicationPreferences.requireInstance().isPromotionPush());
        assertFalse(FirebaseMessaging.getInstance().topics.contains("whatsnew_push"));
        assertFalse(serverSettings().optBoolean("promotion_email"));
    }

    @Test
    public void signedOutTheNotificationsRowAsksToSignInFirst() throws Exception {
        // No account is stored in this test, so Settings opens as signed out.
        SettingsActivity settings = SettingsTest.openSettings(session);

        settings.findViewById(R.id.mLinearLayoutNotification).performClick();

        // The first activity started from Settings is expected to be SignInActivity.
        assertEquals(SignInActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
