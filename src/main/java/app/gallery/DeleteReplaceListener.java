/*
 * Handles the confirm button of a delete dialog for a saved status copy. After deleting the copy,
 * it either puts the still-present status of the same name at the copy's position or removes the
 * entry, then redraws the adapter.
 */
package app.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import app.storage.StatusFiles;

import java.io.File;
import java.util.ArrayList;

final class DeleteReplaceListener implements DialogInterface.OnClickListener {
    final File file;
    final String fileName;
    final int index;
    final SavedStatusAdapter adapter;

    DeleteReplaceListener(SavedStatusAdapter savedStatusAdapter, File file, String fileName, int index) {
        this.adapter = savedStatusAdapter;
        this.file = file;
        this.fileName = fileName;
        this.index = index;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(this.adapter.getContext(), "Status deleted", Toast.LENGTH_SHORT).show();
        this.file.delete();
        // If the original status still exists, show it in place of the deleted copy
        if (new File(StatusFiles.statusesPath + File.separator + this.fileName).exists()) {
            ArrayList files = this.adapter.getFileList();
            if (files != null) {
                // index must be the copy's position in the adapter's list; set throws
                // IndexOutOfBoundsException when it is out of range.
                files.set(this.index, new File(StatusFiles.statusesPath + File.separator + this.fileName));
            }
        } else {
            ArrayList files = this.adapter.getFileList();
            if (files != null) {
                // The entry is matched by File.equals, which compares paths.
                files.remove(this.file);
            }
        }
        this.adapter.notifyDataSetChanged();
    }
}
