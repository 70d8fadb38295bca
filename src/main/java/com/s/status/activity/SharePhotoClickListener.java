package com.s.status.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

final class SharePhotoClickListener implements View.OnClickListener {
    final PhotoSlidingActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        ArrayList<File> imageList = PhotoSlidingActivity.Companion.getImageList();
        File file;
        if (imageList != null) {
            // The pager's current index picks the file, so the list and the pager pages must be in
            // the same order.
            int currentItem = PhotoSlidingActivity.getViewPager(activity).getCurrentItem();
            file = imageList.get(currentItem);
        } else {
            // Without a list, as when the system restarts the slider, there is no file to share.
            return;
        }

        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setType("image/*");
        // Lets the receiving app read the shared stream.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    SharePhotoClickListener(PhotoSlidingActivity activity) {
        this.activity = activity;
    }
}
