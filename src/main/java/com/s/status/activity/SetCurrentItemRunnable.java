package com.s.status.activity;

/**
 * Runnable that sets PhotoSlidingActivity's pager to the index that getPosition returns for that
 * activity.
 */
final class SetCurrentItemRunnable implements Runnable {
    final PhotoSlidingActivity activity;

    @Override
    public final void run() { // show the selected photo without animation
        PhotoSlidingActivity.getViewPager(activity).setCurrentItem(PhotoSlidingActivity.getPosition(activity), false);
    }

    SetCurrentItemRunnable(PhotoSlidingActivity activity) {
        this.activity = activity;
    }
}
