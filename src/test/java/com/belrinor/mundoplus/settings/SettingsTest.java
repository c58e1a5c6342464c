package com.belrinor.mundoplus.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.settings.ui.SettingsActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.ApplicationPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theWifiOnlyRowFlipsTheStoredSettingAndItsSwitch() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(ApplicationPreferences.requireInstance().isWifiOnly());

        activity.findViewById(R.id.mWifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ApplicationPreferences.requireInstance().isWifiOnly());
        assertTrue(((android.widget.CompoundButton) activity.findViewById(R.id.mRMSwitchWifi)).isChecked());
    }

    @Test
    public void turningSuggestedContentOffLeavesItsPushTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("android_suggested");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.findViewById(R.id.mPushNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ApplicationPreferences.requireInstance().isSuggestedContent());
        assertFalse(FirebaseMessaging.getInstance().topics.contains("android_suggested"));
    }
}
