/*
 * Drives MainHomeActivity's back handling and options menu. The first back press only toasts, and
 * the second finishes the activity and starts DelFileService. The interstitial loaded at start is
 * used up by the first press. The share and rate items launch intents carrying the app's id.
 */
package com.s.status

import android.content.Intent
import android.net.Uri
import com.google.android.gms.ads.InterstitialAd
import com.s.status.activity.MainHomeActivity
import com.s.status.service.DelFileService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BackAndMenuTest {

    @Before
    fun setUp() = freshDevice()

    @Test
    fun backTwiceLeavesAndStartsTheAutoDelete() {
        val activity = startApp()

        activity.onBackPressed()
        assertEquals("Press back again", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(DelFileService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun theAdLoadedAtStartIsShownOnTheFirstBackPress() {
        val activity = startApp()
        // The ad is a private field of the activity, so the test reads it through reflection.
        val ad = MainHomeActivity::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }.get(activity) as InterstitialAd
        assertTrue(ad.isLoaded)

        activity.onBackPressed()

        // Once shown, the ad reports that it is no longer loaded, which is how the test sees that
        // it was shown.
        assertFalse(ad.isLoaded)
    }

    @Test
    fun theMainMenuSharesAndRatesTheApp() {
        val activity = startApp()

        activity.menu(R.id.action_share)
        // The share item wraps its intent in a chooser, so the real share intent is the chooser's
        // EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=com.s.status"))
        activity.menu(R.id.action_about_us)
        assertEquals(Uri.parse("market://details?id=com.s.status"), shadowOf(activity).nextStartedActivity.data)
    }
}
