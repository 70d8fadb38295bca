/*
 * Preference click listener that opens the privacy policy through
 * GeneralPreferenceFragment.onPrivacyPolicyClick for its fragment.
 */
package com.s.status.activity;

import android.preference.Preference;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    final AppSettingsActivity.GeneralPreferenceFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppSettingsActivity.GeneralPreferenceFragment.onPrivacyPolicyClick(this.fragment);
        // Returning true marks the click as handled, so the preference does nothing further.
        return true;
    }

    PrivacyPolicyClickListener(AppSettingsActivity.GeneralPreferenceFragment fragment) {
        this.fragment = fragment;
    }
}
