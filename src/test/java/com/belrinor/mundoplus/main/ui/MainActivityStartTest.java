/*
 * Tests the start of MainActivity: the home tab must appear whether or not the init request is
 * answered, what the init answer sends must be stored in preferences, a 401 error must lead to
 * SignInActivity, and old push settings must be migrated. Every test gets a new AppSession in
 * start, which is stopped in stop. Two tests set the system property to a loopback address before
 * launch so that session's server is not reached.
 */
package com.belrinor.mundoplus.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import com.belrinor.mundoplus.authenticate.ui.SignInActivity;

import app.account.ApplicationPreferences;
import app.account.SsidPreferences;
import app.error.ErrorEvent;
import app.account.DeviceInfoPreferences;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityStartTest {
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
    public void theLaunchReachesTheHomeTabAfterTheInitAnswerAndStoresWhatTheServerSent() throws Exception {
        MainActivity activity = session.launch();

        assertNotNull(activity.getHomeFragment());
        assertTrue(activity.getHomeFragment().isAdded());
        // One device is registered on session's server, and device_id 1 is stored locally. The
        // default 0 stands for nothing stored.
        assertEquals(1, session.server.devices.size());
        assertEquals(1, DeviceInfoPreferences.requireInstance().prefs.getInt("device_id", 0));
        // The stored minor must equal app_version.minor from the server's seed JSON. The default
        // of -1 means that a missing key fails the check.
        assertEquals(session.server.seed.getJSONObject("app_version").getInt("minor"),
                ApplicationPreferences.requireInstance().prefs.getInt("minor", -1));
    }

    @Test
    public void withTheServerDownTheLaunchStillReachesTheHomeTab() throws Exception {
        // The property must be set before launch so that the start of the app uses the loopback
        // address.
        System.setProperty("stand-in.api", "http://127.0.0.1:9");

        MainActivity activity = session.launch();

        assertNotNull(activity.getHomeFragment());
        assertTrue(activity.getHomeFragment().isAdded());
        // The result is still 0, getInt's default, which means no device_id was stored without an
        // init answer.
        assertEquals(0, DeviceInfoPreferences.requireInstance().prefs.getInt("device_id", 0));
    }

    @Test
    public void anUnauthorizedAnswerPostedAnywhereOpensSignInFromTheMainScreen() throws Exception {
        System.setProperty("stand-in.api", "http://127.0.0.1:9");
        MainActivity activity = session.launch();

        // The ErrorEvent is only constructed here, with status 401 and the activity. Idling the
        // main looper then runs whatever that construction queued.
        new ErrorEvent(activity, 401, "Unauthenticated.", null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Started intents are drained one at a time until SignInActivity turns up, because other
        // activities may be started before it. If the queue ends first, started is null.
        while (started != null && !SignInActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
    }

    @Test
    public void theOldPushSettingsAreMigratedUnswapped() throws Exception {
        // The old values are written with commit, which writes synchronously, before launch. They
        // are chosen different from each other so that a swap would show.
        SsidPreferences.requireInstance().prefs.edit().putBoolean("whatsnew_push", false).putBoolean("foryou_push", true).commit();

        session.launch();

        // Unswapped: whatsnew false and foryou true must arrive as those same values in
        // ApplicationPreferences.
        assertFalse(ApplicationPreferences.requireInstance().isWhatsnewPush());
        assertTrue(ApplicationPreferences.requireInstance().isForyouPush());
    }
}
