package com.s.status.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the main activity; asks the activity to show the ad
 * when the callback fires and {@code shouldShow} is set.
 *
 */
public final class AdLoadedListener extends AdListener {
    final MainHomeActivity activity;
    final boolean shouldShow;
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (shouldShow) {
            MainHomeActivity.triggerShowAd(activity);
        }
    }
    AdLoadedListener(MainHomeActivity activity, boolean shouldShow) {
        this.activity = activity;
        this.shouldShow = shouldShow;
    }
}
