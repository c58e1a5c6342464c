/*
 * Downloads and unpacks magazine issues one at a time in a started service. onStartCommand records
 * each issue's start id in the shared pendingStartIds map, builds a notification and queues a
 * message to DownloadHandler, which runs on its own background looper. The handler asks the server
 * for a download URL, downloads the zip while ProgressUpdater runs on a second looper, extracts
 * the zip into the issue's folder, saves the issue to LibraryPreferences and sends a report
 * through reportError. Abort and cancel intents delete the issue's pending entry so a queued
 * message is skipped, and abort also flags the running request as cancelled. onCreate must build
 * both handlers before any start command queues work.
 */
package com.belrinor.mundoplus.download.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.SparseIntArray
import android.widget.Toast
import app.net.ApiClient
import net.lingala.zip4j.exception.ZipException
import org.greenrobot.eventbus.EventBus
import network.ResponseCallback
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.download.receiver.AbortDownloadingReceiver
import com.belrinor.mundoplus.download.receiver.CancelPendingReceiver
import app.download.DownloadNotifier
import app.error.ErrorEvent
import app.error.FormErrors
import download.DownloadCancelledEvent
import net.lingala.zip4j.ZipFile
import app.adapter.CallbackAdapter as DownloadProgressListener
import app.magazine7.Issue
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import org.json.JSONException
import org.json.JSONObject
import app.account.LibraryPreferences
import app.holder2.UnpackingIssues
import app.holder2.DecompressStartedEvent as ProcessingEvent
import queue.RequestQueue
import request.ApiRequest
import request.Priority
import response.ApiResponse
import app.download.DownloadManager
import sync.SyncExecutor
import app.download2.ProgressUpdater
import java.io.File

/**
 * Most state here belongs to the one download in progress: the handler thread overwrites it for
 * each message, and this service is passed to ProgressUpdater and the progress listener.
 */
class DownloadServiceV2 : Service() {
    /**
     * Separate looper for ProgressUpdater, because the download handler's thread stays blocked
     * inside SyncExecutor.execute while a file downloads.
     */
    @JvmField var workerHandler: Handler? = null
    private var handlerThread: HandlerThread? = null
    private var serviceHandler: DownloadHandler? = null
    @JvmField var currentDownload: DownloadNotifier? = null
    @JvmField var progress = 0
    /**
     * Issue of the message being handled; reportError also reads it to build the report URL, so it
     * must still be set when a report is sent.
     */
    @JvmField var issue: Issue? = null
    /**
     * Report fields for the current download, sent as PATCH parameters by reportError. It is
     * replaced with a new map once each file download ends.
     */
    private var resultData: HashMap<String, String> = HashMap()
    /**
     * Request currently executing: first the metadata PUT, then the file download. An abort intent
     * sets its cancelled flag.
     */
    private var downloadRequest: ApiRequest<*>? = null

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Two background loopers: downloads run one after another on serviceHandler in the order
     * onStartCommand queued them, while workerHandler stays free for progress updates.
     */
    override fun onCreate() {
        super.onCreate()
        HandlerThread("DownloadServiceV2", Process.THREAD_PRIORITY_BACKGROUND).apply {
            start()
            // Get the HandlerThread's Looper and use it for our Handler
            serviceHandler = DownloadHandler(looper)
            handlerThread = this
        }
        HandlerThread("DownloadServiceV2", Process.THREAD_PRIORITY_BACKGROUND).apply {
            start()
            // Get the HandlerThread's Looper and use it for our Handler
            workerHandler = Handler(looper)
        }
    }

    /**
     * Queued messages are dropped so no new download begins after destruction; quitSafely still
     * lets messages already due run first.
     */
    override fun onDestroy() {
        serviceHandler?.removeCallbacksAndMessages(null)
        handlerThread?.quitSafely()
        workerHandler?.looper?.quitSafely()
    }

    /**
     * Each message carries the start id in arg1, the DownloadNotifier in obj and the Issue in its
     * data bundle under issue_key.
     */
    inner class DownloadHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            issue = msg.data.getSerializable(getString(R.string.issue_key)) as Issue?
            // An issue whose start id was already removed has been aborted meanwhile
            var interrupted: Boolean =
                (((issue != null) && (synchronized(pendingStartIds) { pendingStartIds.get(issue?.id ?: 0, 0) } == 0)))
            if (!interrupted) {
                currentDownload = msg.obj as DownloadNotifier?
                val notification: Notification? = currentDownload?.builder?.build()
                // The start id also serves as the foreground notification id.
                startForeground(msg.arg1, notification)
                progress = 0
                val startTime = System.currentTimeMillis()
                issue?.let {
                    // PUT that asks the server for the issue's download URL, read from the
                    // response JSON under url_key.
                    val metaRequest = ApiClient.getInstance().newPutRequest(
                        "https://magazine.example/api/mobile-app/magazine/v1/issues/" + it.id + "/download",
                        "DownloadServiceV2"
                    )
                    downloadRequest = metaRequest
                    metaRequest.responseType = 2
                    // Blocks this handler thread until the response arrives, so the next queued
                    // issue waits.
                    val metaResponse = SyncExecutor.execute(metaRequest)

                    if (metaResponse.response?.code() == 200) {
                        // A null result is read as an empty object, so the URL then becomes an
                        // empty string.
                        val json = (metaResponse.result as JSONObject?) ?: JSONObject()
                        val url = json.optString(getString(R.string.url_key))
                        currentDownload?.let { notifier ->
                            notifier.builder?.let { builder ->
                                val cancelLabel = notifier.context.getString(R.string.cancel)
                                val abortIntent = Intent(notifier.context, AbortDownloadingReceiver::class.java)
                                abortIntent.action = "com.belrinor.abort"
                                abortIntent.putExtra(notifier.context.getString(R.string.id_key), notifier.issueId)
                                // The issue id is the request code, so each issue has its own
                                // PendingIntent; FLAG_UPDATE_CURRENT replaces the extras of an
                                // earlier one with the same code.
                                val abortPendingIntent = PendingIntent.getBroadcast(
                                    notifier.context,
                                    notifier.issueId,
                                    abortIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                )
                                builder.addAction(NotificationCompat.Action(R.drawable.ic_close, cancelLabel, abortPendingIntent))
                                builder.setOngoing(true)
                                builder.setAutoCancel(false)
                            }
                            notifier.updateNotification()
                        }
                        // The first progress update runs one second later on the worker looper.
                        workerHandler?.postDelayed(ProgressUpdater(this@DownloadServiceV2), 1000)

                        val apiClient = ApiClient.getInstance()
                        // The zip is saved as <id>.zip in the library folder, the same path the
                        // extraction step reads later.
                        val fileName = it.id.toString() + ".zip"
                        val libraryDir = File(DownloadManager.rootDir.path + "/library")
                        if (!libraryDir.exists()) {
                            libraryDir.mkdirs()
                        }
                        val downloadBuilder = ApiRequest.DownloadBuilder<Any?>(url, libraryDir.path, fileName)
                        downloadBuilder.okHttpClient = apiClient.downloadClient()
                        downloadBuilder.requestId = "DownloadServiceV2"
                        downloadBuilder.priority = Priority.MEDIUM
                        val fileRequest = ApiRequest<Any?>(downloadBuilder)
                        fileRequest.progressListener = DownloadProgressListener(this@DownloadServiceV2)
                        downloadRequest = fileRequest
                        this@DownloadServiceV2.progress = 100
                        // Blocks until the file request finishes, fails or is cancelled.
                        val downloadResult = SyncExecutor.execute(fileRequest)
                        val endZipTime = System.currentTimeMillis()
                        // Durations are whole seconds from integer division: 2500 ms gives "2".
                        resultData = hashMapOf(
                            getString(R.string.time_key) to
                                    ((endZipTime - startTime) / 1000).toString()
                        )
                        if (downloadResult.response?.code() == 200) {
                            resultData[getString(R.string.status_key)] =
                                getString(R.string.done)
                            val startUnzipTime = System.currentTimeMillis()
                            issue?.let { downloadedIssue ->
                                currentDownload?.let { notifier ->
                                    val notifierId = notifier.issueId
                                    // Before extraction, the id is added to UnpackingIssues and a
                                    // ProcessingEvent is posted. The notification then shows an
                                    // indeterminate bar and loses its cancel action.
                                    val processingEvent = ProcessingEvent(notifierId)
                                    UnpackingIssues.items.add(notifierId)
                                    EventBus.getDefault().post(processingEvent)
                                    notifier.builder?.let { builder ->
                                        builder.setContentIntent(notifier.createContentIntent())
                                        builder.setContentText(notifier.context.getString(R.string.processing))
                                        builder.setOngoing(true)
                                        builder.setAutoCancel(false)
                                        builder.setProgress(100, 0, true)
                                        builder.clearActions()
                                    }
                                    notifier.updateNotification()
                                }
                                val id = downloadedIssue.id
                                var error: String? = null

                                val destination =
                                    File(
                                        DownloadManager.rootDir.path +
                                                "/library"
                                    )
                                if (!destination.exists()) {
                                    destination.mkdirs()
                                }
                                val libraryPath = destination.path
                                val zipFile = File("$libraryPath/$id.zip")

                                // An empty error means success: the issue's image is pointed at
                                // the "sm" image in the extracted folder and its JSON is stored in
                                // LibraryPreferences. In both cases the unzip time and status are
                                // recorded and reportError sends the report.
                                fun finish(error: String) {
                                    resultData[getString(R.string.unzip_time_key)] =
                                        ((System.currentTimeMillis() - startUnzipTime) / 1000).toString()
                                    if (error.isEmpty()) {
                                        currentDownload?.showCompleted()
                                        val dir =
                                            DownloadManager.getInstance().getPath(downloadedIssue.id)
                                        val path =
                                            DownloadManager.getInstance().getImagePath(dir, "sm")
                                        downloadedIssue.image = path
                                        (LibraryPreferences.instance.get() as LibraryPreferences)
                                            .putItemJson(downloadedIssue.id, downloadedIssue.toJson())
                                        resultData[getString(R.string.unzip_status_key)] =
                                            getString(R.string.done)
                                    } else {
                                        currentDownload?.showFailed()
                                        resultData[getString(R.string.unzip_status_key)] =
                                            getString(R.string.failed)
                                    }
                                    reportError(error)
                                }

                                // Only a ZipException is caught. Its message becomes the
                                // error handed to finish.
                                try {
                                    ZipFile(zipFile.path).extractAll(
                                        DownloadManager.getInstance().getPath(downloadedIssue.id)
                                    )
                                } catch (e: ZipException) {
                                    error = e.message.toString()
                                    e.printStackTrace()
                                } finally {
                                    // finally calls finish and deletes the zip both on success and
                                    // after a ZipException. Any other exception still runs these
                                    // steps and then propagates.
                                    finish(error ?: "")
                                    zipFile.delete()
                                }
                            }
                        } else {
                            val failure = downloadResult.error
                            // A status code of 0 is reported as cancelled, any other code as
                            // failed. The notification with the issue id is then removed.
                            val message =
                                if (failure?.statusCode == 0) getString(R.string.cancelled) else getString(
                                    R.string.failed
                                )
                            resultData[getString(R.string.status_key)] =
                                message
                            val errorMessage =
                                getString(
                                    R.string.download_failed_message,
                                    failure?.statusCode,
                                    failure?.message
                                )
                            reportError(errorMessage)
                            NotificationManagerCompat.from(applicationContext)
                                .cancel(it.id)
                        }
                    } else {
                        // Metadata request failed: the message comes from the body's "message"
                        // field. A body that is missing or not JSON gives an empty message.
                        val code = metaResponse.error?.statusCode
                        val body = metaResponse.error?.body
                        var json = JSONObject()
                        var message = if (body == null) {
                            ""
                        } else {
                            json = try { JSONObject(body) } catch (e: JSONException) { JSONObject() }
                            json.optString("message")
                        }
                        var formErrors: FormErrors? = null
                        // For 422, FormErrors takes the first entry of each field's array, or ""
                        // when the field is missing.
                        if (code == 422) {
                            val errors = json.optJSONObject("errors")
                            formErrors = FormErrors(
                                errors?.optJSONArray("name")?.optString(0) ?: "",
                                errors?.optJSONArray("email")?.optString(0) ?: "",
                                errors?.optJSONArray("password")?.optString(0) ?: "",
                                errors?.optJSONArray("type")?.optString(0) ?: "",
                                errors?.optJSONArray("description")?.optString(0) ?: ""
                            )
                            message = json.optString("message")
                        }
                        ErrorEvent(this@DownloadServiceV2, code, message, formErrors)
                    }
                }
                // No issue in the message: a body is built locally and goes through the same
                // message and FormErrors steps, with code 428.
                if (issue == null) {
                    val body: String? = JSONObject()
                        .put(
                            getString(R.string.message_key),
                            getString(R.string.issue_not_found)
                        ).toString()
                    val code: Int? = 428
                    var json = JSONObject()
                    var message = if (body == null) {
                        ""
                    } else {
                        json = JSONObject(body)
                        json.optString("message")
                    }
                    var formErrors: FormErrors? = null
                    if (code == 422) {
                        val errors = json.optJSONObject("errors")
                        formErrors = FormErrors(
                            errors?.optJSONArray("name")?.optString(0) ?: "",
                            errors?.optJSONArray("email")?.optString(0) ?: "",
                            errors?.optJSONArray("password")?.optString(0) ?: "",
                            errors?.optJSONArray("type")?.optString(0) ?: "",
                            errors?.optJSONArray("description")?.optString(0) ?: ""
                        )
                        message = json.optString("message")
                    }
                    ErrorEvent(this@DownloadServiceV2, code, message, formErrors)
                }
            }
            // Runs for every message, including interrupted ones. The entry is deleted only if it
            // still holds this start id, so a newer request for the same issue stays. Example:
            // start 7 is cancelled and the issue is requested again as start 9; message 7 then
            // sees 9 and leaves the entry.
            val startId = msg.arg1
            issue?.let { handled ->
                synchronized(pendingStartIds) {
                    if (pendingStartIds.get(handled.id, 0) == startId) pendingStartIds.delete(handled.id)
                }
            }
            // On API 24 and up, a download that was not interrupted detaches its notification so
            // the completed or failed state stays visible. An interrupted one passes true, which
            // removes the notification. Below API 24 with no interruption, false keeps it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !interrupted) {
                stopForeground(Service.STOP_FOREGROUND_DETACH)
            } else {
                stopForeground(interrupted)
            }
            // stopSelf(startId) stops the service only if no newer start id has arrived, so queued
            // downloads keep it running.
            stopSelf(startId)
        }

    }

    /**
     * Intents with an action carry an issue id under id_key (abort or cancel). Intents without one
     * carry the Issue to download.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val id = it.action
            if (id != null) {
                // A missing id reads as 0.
                val key = it.getIntExtra(getString(R.string.id_key), 0)
                // Deleting the entry makes any queued message for this issue count as interrupted
                // when the handler reaches it.
                val startIdSaved = synchronized(pendingStartIds) {
                    pendingStartIds[key].also { pendingStartIds.delete(key) }
                }
                when (id) {
                    "com.belrinor.abort" -> {
                        // Flags the request running at this moment and removes the foreground
                        // notification.
                        downloadRequest?.cancelled = true
                        stopForeground(true)
                        // Posting places stopSelf behind the messages already queued, so it runs
                        // after they are handled, and it stops the service only if no newer start
                        // has come in.
                        serviceHandler?.post { stopSelf(startId) }
                    }
                    "com.belrinor.cancel" -> serviceHandler?.post { stopSelf(startId) }
                }
                // Posted for every action-bearing intent, whatever the action string is.
                EventBus.getDefault().post(DownloadCancelledEvent(key))

            }

            if (id == null) {
                val issue: Issue? = it.getSerializableExtra(getString(R.string.issue_key)) as Issue?
                if (issue == null) {
                    stopSelf(startId)
                } else if (synchronized(pendingStartIds) { pendingStartIds[issue.id] } > 0) {
                    Toast.makeText(
                        this,
                        getString(R.string.please_wait),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    // Records the start id before queuing, so handleMessage finds a non-zero entry
                    // unless a cancel arrives in between.
                    synchronized(pendingStartIds) { pendingStartIds.append(issue.id, startId) }
                    val download = DownloadNotifier(
                        this,
                        issue.id,
                        issue.image,
                        issue.name,
                        startId
                    )
                    // Swiping the waiting notification away sends the cancel broadcast;
                    // setOngoing(false) is what lets it be swiped.
                    download.builder?.let { builder ->
                        val cancelIntent = Intent(download.context, CancelPendingReceiver::class.java)
                        cancelIntent.action = "com.belrinor.cancel"
                        cancelIntent.putExtra(download.context.getString(R.string.id_key), download.issueId)
                        val cancelPendingIntent = PendingIntent.getBroadcast(
                            download.context,
                            download.issueId,
                            cancelIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        builder.setDeleteIntent(cancelPendingIntent)
                        builder.setOngoing(false)
                        builder.setAutoCancel(false)
                    }
                    download.updateNotification()
                    // Fills in exactly the three values handleMessage reads back.
                    serviceHandler?.let { handler ->
                        val message = handler.obtainMessage()
                        message.arg1 = startId
                        message.obj = download
                        val bundle = Bundle()
                        bundle.putSerializable(getString(R.string.issue_key), issue)
                        message.data = bundle
                        serviceHandler?.sendMessage(message)
                    }
                }
            }
        }
        // Service's default return is START_STICKY for current target SDKs, so a restart may
        // deliver a null intent, which the intent?.let above skips.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Adds the network type and the error text (empty on success) to resultData, then queues a
     * PATCH with resultData as parameters. Nothing is sent when issue is null.
     */
    private fun reportError(msg: String) {
        // On API 23 and up the type comes from the active network's capabilities, and below that
        // from activeNetworkInfo. With no active network, or no capabilities for it, the type is
        // "unknown".
        resultData[getString(R.string.network_type_key)] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cm: ConnectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.activeNetwork?.run {
                val networkCapabilities = cm.getNetworkCapabilities(this)
                networkCapabilities?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "4g"
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "3g"
                        else -> "unknown"
                    }
                } ?: "unknown"
            } ?: "unknown"
        } else {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            @Suppress("DEPRECATION")
            cm.activeNetworkInfo?.run {
                @Suppress("DEPRECATION")
                when (type) {
                    ConnectivityManager.TYPE_WIFI -> "wifi"
                    ConnectivityManager.TYPE_MOBILE -> "4g"
                    ConnectivityManager.TYPE_ETHERNET -> "3g"
                    else -> "unknown"
                }
            } ?: "unknown"
        }
        resultData[getString(R.string.error_message_key)] = msg
        issue?.let {
            val downloadResultRequest = ApiClient.getInstance().newPatchRequestWithParams(
                "https://magazine.example/api/mobile-app/magazine/v1/issues/" + it.id + "/download",
                resultData,
                "DownloadServiceV2"
            )
            downloadResultRequest.responseType = 2
            downloadResultRequest.callback = DownloadCallback()
            RequestQueue.getInstance().add(downloadResultRequest)
        }
    }

    /**
     * Both handlers are empty, so the outcome of the report request is not acted on.
     */
    class DownloadCallback : ResponseCallback {
        override fun onError(error: ApiResponse) {
        }

        override fun onSuccess(response: JSONObject) {
        }
    }

    /**
     * Maps issue id to the start id of its queued or running download; 0, the default for a
     * missing key, means none. It is read and written from both the main thread and the handler
     * thread, so every access is synchronized on the map.
     */
    companion object {
        @JvmField
        var pendingStartIds: SparseIntArray = SparseIntArray()
    }
}
