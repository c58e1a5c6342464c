package com.belrinor.mundoplus.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import com.belrinor.mundoplus.authenticate.ui.SignInActivity;

import app.account.ApplicationPreferences;
import app.error.ErrorEvent;
import app.account.DeviceInfoPreferences;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityStartTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
        System.clearProperty("mundoplus.api");
    }

    private MainActivity launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        for (int i = 0; i < 60 && (activity.getHomeFragment() == null || !activity.getHomeFragment().isAdded()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theLaunchReachesTheHomeTabAfterTheInitAnswerAndStoresWhatTheServerSent() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("mundoplus.api", server.baseUrl());

        MainActivity activity = launch();

        assertNotNull(activity.getHomeFragment());
        assertTrue(activity.getHomeFragment().isAdded());
        assertEquals(1, server.devices.size());
        assertEquals(1, DeviceInfoPreferences.requireInstance().prefs.getInt("device_id", 0));
        assertEquals(server.seed.getJSONObject("app_version").getInt("minor"),
                ApplicationPreferences.requireInstance().prefs.getInt("minor", -1));
    }

    @Test
    public void withTheServerDownTheLaunchStillReachesTheHomeTab() throws Exception {
        System.setProperty("mundoplus.api", "http://127.0.0.1:9");

        MainActivity activity = launch();

        assertNotNull(activity.getHomeFragment());
        assertTrue(activity.getHomeFragment().isAdded());
        assertEquals(0, DeviceInfoPreferences.requireInstance().prefs.getInt("device_id", 0));
    }

    @Test
    public void anUnauthorizedAnswerPostedAnywhereOpensSignInFromTheMainScreen() throws Exception {
        System.setProperty("mundoplus.api", "http://127.0.0.1:9");
        MainActivity activity = launch();

        new ErrorEvent(activity, 401, "Unauthenticated.", null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && !SignInActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
    }
}
