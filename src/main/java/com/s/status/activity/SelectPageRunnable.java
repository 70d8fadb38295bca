package com.s.status.activity;

import android.support.v4.view.ViewPager;

import app.pager.StatusPagerAdapter;

/**
 * Runnable that moves the main pager to StatusPagerAdapter's social position, doing nothing if the
 * activity has no pager.
 */
final class SelectPageRunnable implements Runnable {
    final MainHomeActivity activity;

    @Override
    public final void run() {
        ViewPager pager = MainHomeActivity.getViewPager(activity);
        // A null pager leaves nothing to move, so the run is a no-op.
        if (pager != null) {
            // jump to the social page without animation
            pager.setCurrentItem(StatusPagerAdapter.Companion.getSocialPosition(), false);
        }
    }

    SelectPageRunnable(MainHomeActivity activity) {
        this.activity = activity;
    }
}
