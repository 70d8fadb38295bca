/*
 * Dialog listener that, for any button or index, passes the captured items to
 * MainHomeActivity.deleteFilesOf for its activity.
 */
package com.s.status.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MainHomeActivity activity;
    /**
     * Held as given at construction and handed on unchanged when the dialog is clicked.
     */
    final ArrayList items;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainHomeActivity.deleteFilesOf(this.activity, this.items);
    }

    ConfirmClickListener(MainHomeActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
}
