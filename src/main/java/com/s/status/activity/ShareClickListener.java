package com.s.status.activity;

import android.app.Activity;
import android.preference.Preference;

/**
 * Shares the app through MainHomeActivity's companion, using the fragment's current host activity.
 * The click is reported as handled.
 */
final class ShareClickListener implements Preference.OnPreferenceClickListener {
    final AppSettingsActivity.GeneralPreferenceFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        MainHomeActivity.Companion companion = MainHomeActivity.Companion;
        Activity activity = this.fragment.getActivity();
        companion.shareApp(activity);
        return true;
    }

    ShareClickListener(AppSettingsActivity.GeneralPreferenceFragment fragment) {
        this.fragment = fragment;
    }
}
