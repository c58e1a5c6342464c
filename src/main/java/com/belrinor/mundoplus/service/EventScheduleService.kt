/*
 * A background job that books its own next run 6 to 7 hours later and then uploads the text of
 * events.txt from the app's files directory. The file is sent as one "events" field of a PUT
 * request through RequestQueue. UploadCallback deletes the file only on success, so a failed
 * upload is tried again on the next run. The job id 2 and time window match
 * EventSchedulerReceiver.
 */
package com.belrinor.mundoplus.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import app.net.ApiClient
import queue.RequestQueue
import request.ApiRequest
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class EventScheduleService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {

        applicationContext?.let {
            val componentName = ComponentName(it, EventScheduleService::class.java)
            // Job id 2 matches the receiver, so booking it again replaces any pending job with
            // that id. The latency is 6 h (21,600,000 ms) and the deadline is 7 h.
            val jobInfoBuilder = JobInfo.Builder(2, componentName)
                .setMinimumLatency(6 * 60 * 60 * 1000L)
                .setOverrideDeadline((7 * 60 * 60 * 1000L))
                .setRequiresCharging(false)
            // On API 23 and up the service is fetched by class; older versions fetch it by name.
            val systemService: Any? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                it.getSystemService(JobScheduler::class.java)
            else
                it.getSystemService(Context.JOB_SCHEDULER_SERVICE)
            (systemService as JobScheduler).schedule(jobInfoBuilder.build())
        }

        val eventsFile = File(filesDir.path + "/events.txt")
        if (eventsFile.exists()) {
            val inputStream = FileInputStream(eventsFile)
            val reader = BufferedReader(InputStreamReader(inputStream))
            val sb = StringBuilder()
            var line: String? = reader.readLine()
            // Lines are read one by one and each gets a "\n" back, so the uploaded text keeps one
            // event per line.
            while (line != null) {
                sb.append(line)
                sb.append("\n")
                line = reader.readLine()
            }
            reader.close()

            val events = sb.toString()

            inputStream.close()

            val request: ApiRequest<*> = ApiClient.getInstance().newPutRequestWithParams("https://app.example/api/mobile-app/v1/offline/events", hashMapOf("events" to events), EventScheduleService::class.java.simpleName)
            request.responseType = 2
            // The callback gets the file so it can delete it after a successful upload.
            request.callback = UploadCallback(eventsFile)
            RequestQueue.getInstance().add(request)

        }

        // false marks the job as done; the upload carries on in RequestQueue without holding the job.
        return false
    }

    /**
     * Returning true asks the system to schedule the stopped job again.
     */
    override fun onStopJob(parameters: JobParameters?) = true

}
