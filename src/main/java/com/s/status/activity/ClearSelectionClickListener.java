/*
 * Collapses the floating action menu when there is one, then forwards the click to
 * MainHomeActivity.triggerClearSelection for the activity given at construction.
 */
package com.s.status.activity;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

final class ClearSelectionClickListener implements View.OnClickListener {
    final MainHomeActivity activity;

    @Override
    public  void onClick(View view) {
        FloatingActionsMenu fabMenu = MainHomeActivity.getFabMenu(activity);
        // A null menu only skips the collapse; the selection call still runs.
        if (fabMenu != null) {
            fabMenu.collapse();
        }

        MainHomeActivity.triggerClearSelection(activity);
    }

    ClearSelectionClickListener(MainHomeActivity activity) {
        this.activity = activity;
    }
}
