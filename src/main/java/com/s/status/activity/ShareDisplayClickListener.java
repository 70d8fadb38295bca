/*
 * Builds a one-item ACTION_SEND intent for the file at the stored path and starts it through a
 * chooser. The activity and path are fixed when the listener is made, so one listener always
 * shares the same file.
 */
package com.s.status.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Shares the file PhotoDisplayActivity shows, as SharePhotoClickListener does for the slider.
 */
final class ShareDisplayClickListener implements View.OnClickListener {
    final PhotoDisplayActivity activity;
    final String path;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser makes the system ask for a target app every time, even when a default app
        // has been set.
        this.activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    ShareDisplayClickListener(PhotoDisplayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
