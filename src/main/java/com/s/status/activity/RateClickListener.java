package com.s.status.activity;

import android.app.Activity;
import android.preference.Preference;

/**
 * Asks MainHomeActivity's companion to rate the app from the fragment's current host activity. The
 * click is reported as handled.
 */
final class RateClickListener implements Preference.OnPreferenceClickListener {
    final AppSettingsActivity.GeneralPreferenceFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference p) {
        MainHomeActivity.Companion companion = MainHomeActivity.Companion;
        Activity activity = this.fragment.getActivity();
        companion.rateApp(activity);
        return true;
    }

    RateClickListener(AppSettingsActivity.GeneralPreferenceFragment fragment) {
        this.fragment = fragment;
    }
}
