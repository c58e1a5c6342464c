/*
 * Removes the download for the issue id passed as the first argument, but only when
 * LibraryPreferences no longer holds that issue.
 */
package app.analytics

import app.account.LibraryPreferences
import tasks.TaskBase
import app.download.DownloadManager

/**
 * Task class for deleting the pdf files
 */
class DeletePdfFilesTask: TaskBase("DeletePdfFiles") {
    override fun doInBackground(vararg objects: Any?): Any? {
        val issueId = objects[0] as Int
        if (!LibraryPreferences.getInstance().hasItem(issueId)) {
            DownloadManager.getInstance().removeDownload(issueId)
        }
        return "true"
    }
}
