/*
 * Preference click listener that passes the fragment's host activity to
 * MainHomeActivity.Companion.rateApp and reports the click as handled.
 */
package com.s.status.activity;

import android.preference.Preference;

final class RateClickListener implements Preference.OnPreferenceClickListener {
    final AppSettingsActivity.GeneralPreferenceFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference p) {
        MainHomeActivity.Companion.rateApp(this.fragment.getActivity());
        return true;
    }

    RateClickListener(AppSettingsActivity.GeneralPreferenceFragment fragment) {
        this.fragment = fragment;
    }
}
