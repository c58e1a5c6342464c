package com.belrinor.mundoplus.download.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belrinor.mundoplus.download.service.DownloadServiceV2

/**
 * The Cancel action of a running download's notification: hands its action ("com.belrinor.abort")
 * and issue id to DownloadServiceV2.onStartCommand.
 */
class AbortDownloadingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.startService(Intent(intent).setClass(context, DownloadServiceV2::class.java))
    }
}
