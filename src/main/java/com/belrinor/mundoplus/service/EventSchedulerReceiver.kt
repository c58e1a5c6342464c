/*
 * On boot it books EventScheduleService with the same id 2 and 6 to 7 hour window that the service
 * uses for itself. Jobs not marked persisted do not survive a reboot, so this starts the upload
 * chain again. Any other broadcast, or a null context, is ignored.
 */
package com.belrinor.mundoplus.service

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

class EventSchedulerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            context?.let {
                val componentName = ComponentName(it, EventScheduleService::class.java)
                val jobInfoBuilder = JobInfo.Builder(2, componentName)
                    .setMinimumLatency(6 * 60 * 60 * 1000L)
                    .setOverrideDeadline((7 * 60 * 60 * 1000L))
                    .setRequiresCharging(false)
                val systemService: Any? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    it.getSystemService(JobScheduler::class.java)
                else
                    it.getSystemService(Context.JOB_SCHEDULER_SERVICE)
                (systemService as JobScheduler).schedule(jobInfoBuilder.build())
            }
        }
    }

}
