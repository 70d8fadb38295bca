/*
 * Opens the settings screen with status_auto stored as "3". It checks the summaries of the three
 * auto-delete lists and the intents started by the policy, share and rate entries. The second test
 * calls the summary listener directly on bare preferences to cover a value outside a list and a
 * plain preference.
 */
package com.s.status.activity

import android.content.Intent
import android.net.Uri
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import com.s.status.app
import com.s.status.freshDevice
import com.s.status.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() = freshDevice()

    @Test
    fun settingsShowEachAutoDeleteChoiceAndOpenThePolicyShareAndRate() {
        // commit() writes synchronously, so the stored value is in place before the activity reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("status_auto", "3").commit()
        val settings = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        idle()
        // The preference screen is a framework PreferenceFragment placed in the content container.
        val screen = settings.fragmentManager.findFragmentById(android.R.id.content) as PreferenceFragment
        // Calls the preference's click listener directly instead of simulating a touch, then
        // returns the intent that click recorded.
        fun tap(key: String): Intent {
            val preference = screen.findPreference(key)
            preference.onPreferenceClickListener.onPreferenceClick(preference)
            return shadowOf(settings).nextStartedActivity
        }

        // Stored value "3" shows its label "After 15 days"; image_auto and video_auto, never
        // stored, show "Off".
        assertEquals(listOf("After 15 days", "Off", "Off"), listOf("status_auto", "image_auto", "video_auto").map { screen.findPreference(it).summary.toString() })
        assertEquals(Uri.parse("https://policy.example/privacy_policy.html"), tap("key_privacy_policy").data)
        // Share is wrapped in a chooser, so the action is read from the inner intent.
        assertEquals(Intent.ACTION_SEND, tap("key_share").getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Rate opens the store's details Uri for this package.
        assertEquals(Uri.parse("market://details?id=com.s.status"), tap("key_rate").data)
    }

    @Test
    fun aSummaryClearsForAValueOutsideTheListAndShowsPlainValues() {
        val list = ListPreference(app).apply { entries = arrayOf("Off"); entryValues = arrayOf("0"); summary = "Off" }
        // "9" is not among the entry values, so the summary is cleared to null instead of keeping
        // "Off".
        SummaryUpdater.INSTANCE.onPreferenceChange(list, "9")
        assertNull(list.summary)

        val plain = Preference(app)
        // A preference that is not a list shows the new value itself as its summary.
        SummaryUpdater.INSTANCE.onPreferenceChange(plain, "text")
        assertEquals("text", plain.summary)
    }
}
