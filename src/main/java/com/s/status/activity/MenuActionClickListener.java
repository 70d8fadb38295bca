/*
 * Click listener that collapses the floating menu when present and then calls
 * MainHomeActivity.triggerShare for its activity.
 */
package com.s.status.activity;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

final class MenuActionClickListener implements View.OnClickListener {
    final MainHomeActivity activity;

    @Override
    public void onClick(View view) {
        FloatingActionsMenu fabMenu = MainHomeActivity.getFabMenu(activity);
        // A null menu only skips the collapse; triggerShare still runs.
        if (fabMenu != null) {
            fabMenu.collapse();
        }

        MainHomeActivity.triggerShare(activity);
    }

    MenuActionClickListener(MainHomeActivity activity) {
        this.activity = activity;
    }
}
