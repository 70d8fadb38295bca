/*
 * Checks the age-based auto-delete. The preferences status_auto, image_auto and video_auto hold
 * period codes, and files are laid with backdated modification times. The test then checks which
 * of them still exist after either DelFileService runs or StatusFiles.autoDeleteOldStatuses is
 * called directly.
 */
package com.s.status

import android.preference.PreferenceManager
import app.storage.StatusFiles
import com.s.status.service.DelFileService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoDeleteTest {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() = freshDevice()

    @Test
    fun theServiceDeletesWhatIsOlderThanEachSettingThenStops() {
        prefs.edit().putString("status_auto", "1").putString("image_auto", "2").putString("video_auto", "0").commit()
        val files = listOf(lay(StatusFiles.statusesPath, "s.jpg", 2 * DAY), lay(StatusFiles.savedPath, "t.jpg", HOUR),
                lay(messengerFolder("imagesPath"), "i.jpg", 8 * DAY), lay(messengerFolder("imagesPath"), "j.jpg", 6 * DAY),
                lay(messengerFolder("videosPath"), "v.mp4", 100 * DAY))

        val service = Robolectric.buildService(DelFileService::class.java).create().get()
        // The service deletes on a background task and stops itself afterwards, so waiting for the
        // self-stop means the deletion has finished.
        waitFor { shadowOf(service).isStoppedBySelf }

        // The 2-day status is past code 1's day and the 8-day image is past code 2's week, so both
        // go. The 1-hour saved file, the 6-day image and the 100-day video under code 0 all stay.
        assertEquals(listOf(false, true, false, true, true), files.map { it.exists() })
    }

    @Test
    fun eachPeriodDeletesOnlyOlderFilesAndOffKeepsAll() {
        for ((code, days) in listOf("1" to 1, "2" to 7, "3" to 15, "4" to 30, "5" to 90)) {
            prefs.edit().putString("status_auto", code).commit()
            // Each code gets one file an hour past its limit, one an hour short of it, and one
            // dated a day ahead. The names carry the code so that files from earlier rounds don't
            // collide.
            val files = listOf(lay(StatusFiles.statusesPath, "old$code", days * DAY + HOUR),
                    lay(StatusFiles.statusesPath, "young$code", days * DAY - HOUR), lay(StatusFiles.statusesPath, "future$code", -DAY))
            StatusFiles.autoDeleteOldStatuses(app)
            assertEquals("code $code", listOf(false, true, true), files.map { it.exists() })
        }

        prefs.edit().putString("status_auto", "0").commit()
        val ancient = lay(StatusFiles.statusesPath, "ancient", 1000 * DAY)
        StatusFiles.autoDeleteOldStatuses(app)
        assertTrue(ancient.exists())
    }
}
