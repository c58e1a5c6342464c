/*
 * Builds and updates one download notification for an issue and announces completion or failure
 * through EventBus. The constructor prepares a shared builder that later calls change.
 * showCompleted and showFailed clear the progress bar, set the final text and make the
 * notification dismissable. Both then call updateNotification, which posts under notificationId so
 * each post replaces the last. A tap opens IssueActivity until completion switches the target to
 * PublicationActivity.
 */
package app.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.os.Build
import android.os.StrictMode
import app.holder2.DecompressedEvent
import app.holder2.DecompressFailedEvent
import app.holder2.UnpackingIssues
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import org.greenrobot.eventbus.EventBus
import java.net.HttpURLConnection
import java.net.URL

@Suppress("DEPRECATION")
class DownloadNotifier constructor(
        @JvmField val context: Context,
        @JvmField val issueId: Int,
        private val mImageUrl: String,
        private val mTitle: String,
        private val notificationId: Int
) {
    /**
     * Public and nullable so other code can adjust it between posts; each use here is a safe call,
     * so a null builder makes the update methods post nothing.
     */
    @JvmField var builder: NotificationCompat.Builder? = null
    private val notifier = NotificationManagerCompat.from(context)

    init {
        // The channel id must match the channel created below, or on API 26 and later the
        // notification is not shown.
        builder = NotificationCompat.Builder(context, "BELRINOR_DOWNLOADER").apply {
            setGroup("BELRINOR")
            setGroupSummary(true)
            setContentTitle(mTitle)
            setDefaults(Notification.DEFAULT_LIGHTS)
            setPriority(-1)
            setContentText(context.getText(R.string.pending))
            setContentIntent(createContentIntent())
            setSmallIcon(R.drawable.ic_logo)
            // Lets the large icon be downloaded on the calling thread
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            // Any failure to fetch or decode the image, including a malformed URL, leaves bitmap
            // null, so the notification goes out without a large icon instead of construction
            // failing.
            val bitmap: Bitmap? = try {
                val url = URL(mImageUrl)
                (url.openConnection() as HttpURLConnection).apply {
                    doInput = true
                    connect()
                }.let { conn ->
                    try { conn.inputStream.use { BitmapFactory.decodeStream(it) } } finally { conn.disconnect() }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            setLargeIcon(bitmap)
            setVisibility(1)
            // Context.getColor(int) exists only from API 23.
            if (Build.VERSION.SDK_INT >= 23) {
                setColor(context.getColor(R.color.colorAccent))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()

                // Creating a channel whose id already exists adds no duplicate, so each notifier
                // can run this.
                NotificationChannel("BELRINOR_DOWNLOADER", mTitle, NotificationManager.IMPORTANCE_LOW).apply {
                    setSound(null, audioAttributes)
                    enableLights(true)
                    enableVibration(false)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }.let {
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(it)

                }
            }
        }

    }

    fun showCompleted() {
        // The event is posted before the notification changes, so subscribers learn of completion
        // even when builder is null.
        val event = DecompressedEvent(issueId)
        EventBus.getDefault().post(event)
        builder?.run {
            setProgress(0, 0, false)
            setContentText(context.getString(R.string.download_completed))
            val intent = Intent(context, PublicationActivity::class.java).apply {
                putExtra(context.getString(R.string.issue_id_key), issueId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // Uses the same request code as createContentIntent but a different activity, so this
            // is a separate PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras of one already
            // made for this issue.
            setContentIntent(PendingIntent.getActivity(context, issueId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
            setOngoing(false)
            setAutoCancel(true)
        }
        updateNotification()
    }




    fun showFailed(){
        val mEvent = DecompressFailedEvent(issueId)
        // The issue is removed from UnpackingIssues.items before the failure event is posted.
        UnpackingIssues.items.remove(issueId)
        EventBus.getDefault().post(mEvent)
        builder?.run {
            setContentText(context.getString(R.string.decompress_failed))
            setProgress(0, 0, false)
            setOngoing(false)
            setAutoCancel(true)
        }
        updateNotification()
    }


    fun updateNotification() {
        // Reposting with the same notificationId replaces the shown notification instead of adding
        // another.
        builder?.build()?.let { notifier.notify(notificationId, it) }
    }



    /**
     * Request code issueId keeps each issue's PendingIntent apart, so notifiers for different
     * issues do not overwrite each other's extras.
     */
    fun createContentIntent() : PendingIntent {
        val intent = Intent(context, IssueActivity::class.java).apply {
            putExtra(context.getString(R.string.issue_id_key), issueId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return PendingIntent.getActivity(context, issueId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

}
