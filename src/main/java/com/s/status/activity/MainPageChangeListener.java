/*
 * Handles each newly selected pager page by collapsing the floating menu, refreshing the save-all
 * menu and calling triggerClearSelection; scroll callbacks are ignored.
 */
package com.s.status.activity;

import android.support.v4.view.ViewPager;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainHomeActivity activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        FloatingActionsMenu fabMenu = MainHomeActivity.getFabMenu(activity);
        if (fabMenu != null) {
            fabMenu.collapse();
        }

        // Runs on every page change, though the page index i itself is not passed on.
        this.activity.updateSaveAllMenu();
        MainHomeActivity.triggerClearSelection(activity);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    MainPageChangeListener(MainHomeActivity activity) {
        this.activity = activity;
    }
}
