/*
 * Feeds FirebaseMessagingService messages built from Bundles into the app's service and reads the
 * results through Robolectric shadows. A data push must post a notification under the id it
 * carries, with its title, that opens MainActivity with the link as an extra. A new token must be
 * saved under "fcm" in DeviceInfoPreferences. A push whose image cannot be fetched must still be
 * posted.
 */
package com.belrinor.mundoplus.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import app.account.DeviceInfoPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aPushBecomesANotificationThatOpensTheMainScreenWithItsLink() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        // Keys come from string resources, so the test uses the same names the service reads.
        data.putString(service.getString(R.string.id_key), "7");
        data.putString(service.getString(R.string.title_key), "New issue");
        data.putString(service.getString(R.string.body_key), "Junio 2024 is out");
        data.putString(service.getString(R.string.link_key), "https://app.example/link?type=issue&id=2");
        // The message id entry is set as in an FCM message bundle.
        data.putString("google.message_id", "m-1");

        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the numeric form of the id string, so "7" gives 7.
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        assertEquals("New issue", shadowOf(notification).getContentTitle().toString());
        // The content PendingIntent's saved intent shows where a tap would lead and which extras
        // it carries.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://app.example/link?type=issue&id=2", opened.getStringExtra(service.getString(R.string.link_key)));
    }

    @Test
    public void aNewTokenIsKeptForTheInitRequest() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onNewToken("token-1");

        assertEquals("token-1", DeviceInfoPreferences.requireInstance().prefs.getString("fcm", ""));
    }

    @Test
    public void aPushWhoseImageCannotBeFetchedIsStillShown() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString(service.getString(R.string.id_key), "8");
        data.putString(service.getString(R.string.title_key), "New issue");
        // This push has no body or link, only an image address that cannot be fetched;
        // notification 8 must appear anyway.
        data.putString(service.getString(R.string.img_key), "http://127.0.0.1:9/x.png");

        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(8));
    }
}
