/*
 * Checks what each pager page lists and what it remembers. The images and videos pages read the
 * messenger's private folders, and the social page's switch drives SocialService and a stored
 * flag. The grid size chosen on each page is kept across launches.
 */
package com.s.status

import android.preference.PreferenceManager
import android.support.v7.widget.GridLayoutManager
import android.widget.Switch
import app.gallery.ImageAdapter
import app.gallery.ImageListAdapter
import app.storage.StatusFiles
import com.s.status.activity.MainHomeActivity
import com.s.status.service.SocialService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagesTest {

    @Before
    fun setUp() = freshDevice()

    @Test
    fun theImagesAndVideosPagesListTheMessengersFoldersNewestFirst() {
        // Images are laid oldest first and videos newest first, so the expected newest-first order
        // cannot come from the order the files were laid.
        lay(messengerFolder("imagesPath"), "old.jpg", 2 * HOUR)
        lay(messengerFolder("imagesPath"), "new.jpg", HOUR)
        lay(messengerFolder("videosPath"), "new.mp4", HOUR)
        lay(messengerFolder("videosPath"), "old.mp4", 2 * HOUR)
        val activity = startApp()

        assertEquals(listOf("new.jpg", "old.jpg"), (activity.list(1).adapter as ImageListAdapter).getFiles()!!.map { it.name })
        assertEquals(listOf("new.mp4", "old.mp4"), (activity.list(2).adapter as ImageAdapter).imageFiles!!.map { it.name })
    }

    @Test
    fun theSocialSwitchStartsAndStopsTheServiceAndIsRememberedAtLaunch() {
        lay(StatusFiles.socialPath, "s.jpg")
        val activity = startApp()
        val list = activity.list(3)
        // The social page lists the files in its folder even before the service is switched on.
        assertEquals(1, list.adapter!!.itemCount)
        val switch = (list.parent as android.view.View).findViewById<Switch>(R.id.switchInsta)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        switch.performClick()
        assertEquals(SocialService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(prefs.getBoolean("insta_service_running", false))
        switch.performClick()
        assertEquals(SocialService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(prefs.getBoolean("insta_service_running", true))

        // Setting the flag directly, with no click, shows that the launch alone reads it and
        // starts the service.
        prefs.edit().putBoolean("insta_service_running", true).commit()
        startApp()
        assertEquals(SocialService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun gridColumnsChosenOnAPageAreKeptForThatPageAtTheNextLaunch() {
        val activity = startApp()
        // Each menu tap applies to whichever page is showing, so the page is chosen first.
        activity.list(0)
        activity.menu(R.id.action_single_grid)
        activity.list(1)
        activity.menu(R.id.action_three_grid)
        assertEquals(3, (activity.list(1).layoutManager as GridLayoutManager).spanCount)

        val next = startApp()
        // Page 0 kept the single column and page 1 kept three columns, while the untouched pages 2
        // and 3 open at two.
        assertEquals(listOf(1, 3, 2, 2), (0..3).map { (next.list(it).layoutManager as GridLayoutManager).spanCount })
    }
}
