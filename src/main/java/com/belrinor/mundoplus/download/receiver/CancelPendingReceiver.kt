package com.belrinor.mundoplus.download.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belrinor.mundoplus.download.service.DownloadServiceV2

/**
 * A queued download's notification swiped away: hands its action ("com.belrinor.cancel") and
 * issue id to DownloadServiceV2.onStartCommand.
 */
class CancelPendingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.startService(Intent(intent).setClass(context, DownloadServiceV2::class.java))
    }
}
