/*
 * Detects when this app's own process is reported as not responding and saves a crash report with
 * the main thread's stack. The checker runnable gets the ActivityManager from the SDK context and
 * passes it to reportMainThreadAnr. That method filters the process error list and compares each
 * captured stack with the last one saved. Both bodies check CrashGuard first and pass throwables
 * to it.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.crash.CrashGuard
import app.report.CrashReport
import app.report.ThreadChecks
import app.sdk.FacebookSdk
import app.validation.SdkValidation
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

object AnrDetector {

    @JvmField
    val ownUid = Process.myUid()
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var lastTrace = ""

    @JvmField
    val checker: Runnable = object : Runnable {
        override fun run() {
            if (CrashGuard.isObjectCrashing(this)) return
            try {
                SdkValidation.ensureSdkInitialized()
                val am = FacebookSdk.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                reportMainThreadAnr(am)
            } catch (ignored: Exception) {
            } catch (t: Throwable) {
                CrashGuard.handleThrowable(t, this)
            }
        }
    }

    @JvmStatic
    fun reportMainThreadAnr(am: ActivityManager) {
        if (CrashGuard.isObjectCrashing(AnrDetector::class.java)) return
        try {
            // A null list means no process is in an error state.
            val errors = am.processesInErrorState ?: return
            for (info in errors) {
                if (info.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) continue
                if (info.uid != ownUid) continue
                val mainThread = Looper.getMainLooper().thread
                val stackArray = JSONArray()
                for (frame in mainThread.stackTrace) stackArray.put(frame.toString())
                val trace = stackArray.toString()
                // A stack identical to the last reported one is skipped, so one hang seen on
                // repeated checks gives a single report.
                if (trace == lastTrace) continue // skip duplicates
                if (ThreadChecks.isRelevantThread(mainThread)) {
                    // Updated only when a report is saved, so a stack that ThreadChecks rejects is
                    // examined again on the next pass.
                    lastTrace = trace
                    CrashReport(info.shortMsg, trace, null).save()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, AnrDetector::class.java)
        }
    }
}
