/*
 * Handles the confirm button of a delete dialog for one status in SavedStatusAdapter. It deletes
 * the file and any status of the same name in the statuses folder, tells the user, then drops the
 * file from the adapter's list and redraws it.
 */
package app.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import app.storage.StatusFiles;

import java.io.File;
import java.util.ArrayList;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final File file;
    final String fileName;
    final SavedStatusAdapter adapter;

    DeleteConfirmListener(SavedStatusAdapter savedStatusAdapter, File file, String fileName) {
        this.adapter = savedStatusAdapter;
        this.file = file;
        this.fileName = fileName;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.file.delete();
        // The same-name status is removed too, since loadSavedStatuses would otherwise list it
        // again on the next load.
        if (new File(StatusFiles.statusesPath + File.separator + this.fileName).exists()) {
            new File(StatusFiles.statusesPath + File.separator + this.fileName).delete();
        }
        Toast.makeText(this.adapter.getContext(), "Status deleted", Toast.LENGTH_SHORT).show();
        ArrayList files = this.adapter.getFileList();
        if (files != null) {
            // The list entry is matched by File.equals, which compares paths.
            files.remove(this.file);
        }
        this.adapter.notifyDataSetChanged();
    }
}
