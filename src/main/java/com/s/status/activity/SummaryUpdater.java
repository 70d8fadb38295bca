/*
 * Shared change listener that sets a preference's summary from its new value according to its
 * type: the list entry label, the ringtone title, or the raw string. It returns true so each
 * change is accepted.
 */
package com.s.status.activity;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import com.s.status.R;

final class SummaryUpdater implements Preference.OnPreferenceChangeListener {
    public static final SummaryUpdater INSTANCE =  new SummaryUpdater();

     @Override
     public final boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();
        Ringtone ringtone;
        if (preference instanceof ListPreference) { // List preferences show the label of the selected entry
            ListPreference listPreference = (ListPreference)preference;
            int index = listPreference.findIndexOfValue(stringValue);
            // findIndexOfValue gives -1 for a value that is not among the entry values, such as
            // the empty default passed in by bindSummaryListener, and the summary is then cleared.
            CharSequence summary = index >= 0 ? listPreference.getEntries()[index] : null;
            preference.setSummary(summary);
        } else if (preference instanceof RingtonePreference) {  // RingtonePreferences
            if (TextUtils.isEmpty(stringValue)) {
                preference.setSummary(R.string.p_ring_silent);
            } else {
                ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(stringValue));
                // getRingtone yields null when the URI cannot be resolved to a ringtone, and the
                // summary is then left blank.
                if (ringtone == null) {
                    preference.setSummary(null);
                } else {
                    String name = ringtone.getTitle(preference.getContext());
                    preference.setSummary(name);
                }
            }
        } else {
            preference.setSummary(stringValue);
        }

        return true;
    }

    private SummaryUpdater() {
    }
}
