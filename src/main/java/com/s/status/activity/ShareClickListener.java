/*
 * Preference click listener that passes the fragment's host activity to
 * MainHomeActivity.Companion.shareApp and returns true so the preference does no further handling.
 */
package com.s.status.activity;

import android.preference.Preference;

final class ShareClickListener implements Preference.OnPreferenceClickListener {
    final AppSettingsActivity.GeneralPreferenceFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        MainHomeActivity.Companion.shareApp(this.fragment.getActivity());
        return true;
    }

    ShareClickListener(AppSettingsActivity.GeneralPreferenceFragment fragment) {
        this.fragment = fragment;
    }
}
