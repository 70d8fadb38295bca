package app.media.fragments;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import app.gallery.SavedStatusAdapter;
import app.storage.StatusFiles;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;

public final class SaveStatusTask extends AsyncTask<Void, Void, Void> {
    final StatusImagesFragment fragment;
    private boolean failed;

    public SaveStatusTask(StatusImagesFragment statusImagesFragment) {
        this.fragment = statusImagesFragment;
    }

    /**
     * Runs off the UI thread. A failed copy of one file is noted, and the remaining files are
     * still tried.
     */
    protected Void doInBackground(Void... voids) {
        SavedStatusAdapter adapter = this.fragment.getAdapter();
        Iterable<File> fileList = adapter != null ? adapter.getFileList() : null;
        if (fileList != null) {
            for (File file : fileList) {
                // When the key is null, the existence check is skipped and the file is copied
                // anyway.
                String key = FilenameUtils.getName(file.getAbsolutePath());
                // Skip files that already have a saved copy
                if (key != null && new File(StatusFiles.savedPath + File.separator + key).exists()) {
                    continue;
                }
                try {
                    FileUtils.copyFileToDirectory(file, new File(StatusFiles.savedPath), true);
                } catch (Exception e) {
                    failed = true;
                }
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread. The toast tells whether any copy failed.
     */
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        RecyclerView.Adapter adapter = this.fragment.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), failed ? "Not able to save status" : "Status saved successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
