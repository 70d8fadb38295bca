package com.s.status.activity;

import android.support.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.s.status.R;

/**
 * Main application delegate class is applied here
 *
 */
public final   class AppDelegate extends MultiDexApplication {

    @Override
    public void onCreate() {
        // The base class's onCreate runs before the ad SDK receives the app id.
        super.onCreate();
        MobileAds.initialize(this, this.getString(R.string.ad_app_id)); // ad Init
    }
}
