package com.s.status.activity;

import com.google.android.gms.ads.MobileAds;
import com.s.status.R;

/**
 * Main application delegate class is applied here
 *
 */
public final   class AppDelegate extends a.b.f.b_2 {

    @Override
    public void onCreate() {
        // The base class's onCreate runs before the ad SDK receives the app id.
        super.onCreate();
        MobileAds.a(this, this.getString(R.string.ad_app_id)); // ad Init
    }
}
