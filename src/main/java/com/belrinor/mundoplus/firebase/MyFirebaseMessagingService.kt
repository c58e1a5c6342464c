/*
 * Turns each incoming push message into a posted notification and saves refreshed messaging
 * tokens. onMessageReceived reads id, title, body, link and an optional image URL from the message
 * data under keys held in string resources, and downloads the image. It then builds a
 * PendingIntent to MainActivity that carries the title and link, makes sure the high-importance
 * channel exists on Android O and later, and posts the notification under the parsed id.
 * onNewToken writes the token into DeviceInfoPreferences under "fcm".
 */
package com.belrinor.mundoplus.firebase

import app.account.DeviceInfoPreferences
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.main.ui.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import androidx.collection.ArrayMap

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(msg: RemoteMessage) {
        // Builds the data map from the bundle once, leaving out the framework's own keys
        if (msg.o == null) {
            val data = msg.n
            val m = ArrayMap<String, String>()
            for (key in data.keySet()) {
                val value = data.get(key)
                // Non-string values are skipped, so only string payload entries reach the map.
                if (value is String) {
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && key != "from" && key != "message_type" && key != "collapse_key") {
                        m[key] = value
                    }
                }
            }
            msg.o = m
        }
        val data = msg.o

        // A missing id falls back to "0", so all such messages share notification id 0 and replace
        // each other; parseInt throws NumberFormatException on an id that is not a decimal
        // integer.
        val id = data[getString(R.string.id_key)] ?: "0"
        val notificationId = Integer.parseInt(id)

        val title: String = data[getString(R.string.title_key)] ?: ""

        val message: String =
            data[getString(R.string.body_key)] ?: ""
        val link: String = data[getString(R.string.link_key)] ?: ""

        var img: Bitmap? = null

        if (data.containsKey(getString(R.string.img_key))) {
            val urlString = data[getString(R.string.img_key)]

            // The image is optional: any failure while connecting or decoding leaves img null, and
            // the notification is still posted without a large icon; decodeStream also yields null
            // for data it cannot decode.
            try {
                val imgUrl = URL(urlString)
                val conn = imgUrl.openConnection() as HttpURLConnection
                try {
                    conn.doInput = true
                    conn.connect()
                    val input = conn.inputStream
                    input.use {
                        val bitmap: Bitmap? = BitmapFactory.decodeStream(it)
                        img = bitmap
                    }
                } finally {
                    // disconnect runs after use has closed the stream, whether or not reading
                    // succeeded.
                    conn.disconnect()
                }
            } catch (e: Exception) {
                // A malformed URL, a null urlString or an I/O error all end up here.
                img = null
            }
        }

        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(getString(R.string.title_key), title)
        intent.putExtra(getString(R.string.link_key), link)
        // Using notificationId as the request code keeps a separate PendingIntent for each id, and
        // FLAG_CANCEL_CURRENT replaces an earlier one with the same id so its title and link
        // extras are not stale.
        val pendingIntent = PendingIntent.getActivity(applicationContext,
            notificationId,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT)

        // Channels exist only from Android O. Creating an existing channel again leaves its
        // importance, sound and vibration unchanged, but the system does update its visible name,
        // so the name follows the latest message title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID,
                title,
                NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(true)
            channel.setSound(Uri.parse("android.resource://com.belrinor/" + R.raw.notification),
                audioAttributes)
            channel.enableVibration(true)
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
            channel.setShowBadge(true)

            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            mNotificationManager.createNotificationChannel(channel)
        }

        val nb = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)

        nb.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setLargeIcon(img)
        // Priority and sound set on the builder take effect below Android O, where the channel
        // settings above do not apply.
        nb.priority = NotificationCompat.PRIORITY_HIGH
        nb.setSound(Uri.parse("android.resource://com.belrinor/" + R.raw.notification))
        nb.setShowWhen(true)
        // With setOnlyAlertOnce, re-posting under an id that is still showing updates it without
        // sound or vibration.
        nb.setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Context.getColor(int) needs API 23, which is why the version check is there.
            nb.setColor(getColor(R.color.colorPrimary))
        }

        // Posting under an id that is already shown replaces that notification: two messages with
        // id "5" leave one notification.
        NotificationManagerCompat
            .from(this)
            .notify(notificationId, nb.build())
    }

    /**
     * Every refreshed token overwrites the "fcm" entry; apply updates the in-memory value at once
     * and writes it to disk asynchronously.
     */
    override fun onNewToken(token: String) {
        val prefs = DeviceInfoPreferences.getInstance()
        val editor = prefs.prefs.edit()
        editor.putString("fcm", token)
        editor.apply()
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "firebase_notification_channel_id"
    }
}
