package com.s.status.service

import android.os.AsyncTask
import app.storage.StatusFiles

/**
 * Deletes the files older than each auto-delete setting off the main thread, then stops the
 * service.
 */
class DeleteFilesTask(private val service: DelFileService) : AsyncTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void?): Void? {
        StatusFiles.autoDeleteOldStatuses(service)
        return null
    }

    override fun onPostExecute(result: Void?) {
        service.stopSelf()
    }
}
