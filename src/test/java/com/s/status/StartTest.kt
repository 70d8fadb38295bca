/*
 * Starts the main activity on a fresh device and checks the tab titles and that a status file
 * appears as a row on the first page. It also checks that a missing storage permission is
 * requested and that granting it reloads the pages. Finally, it checks that the "insta" extra
 * opens the pager on page index 3. The tab order fixes the index passed to list: 0 is STATUS and 3
 * is SOCIAL PHOTOS.
 */
package com.s.status

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.support.design.widget.TabLayout
import app.storage.StatusFiles
import com.s.status.activity.MainHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = freshDevice()

    @Test
    fun startShowsFourTabsAndTheStatusPageListsAStatus() {
        // Exactly one status file is laid, so the first page's list must show one child.
        lay(StatusFiles.statusesPath, "a.jpg")

        val activity = startApp()

        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("STATUS", "IMAGES", "VIDEOS", "SOCIAL PHOTOS"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, activity.list(0).childCount)
    }

    @Test
    fun aMissingStoragePermissionIsAskedForAndItsGrantMakesTheFoldersAndReloadsThePages() {
        // Denied before start, so the activity goes down its request path when it launches.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        lay(StatusFiles.socialPath, "s.jpg")
        val activity = startApp()
        // Only the first requested permission is checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        // s.jpg already sits in the social folder, yet without the permission that page lists
        // nothing.
        assertEquals(0, activity.list(3).adapter!!.itemCount)

        // The shadow grant changes only what permission checks return, so the test then delivers
        // the result itself with request code 1, as the system would.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The saved folder existing as a directory shows the grant led to the folders being made.
        assertTrue(File(StatusFiles.savedPath).isDirectory)
        // The social page now counts s.jpg, which shows the pages were reloaded after the grant.
        assertEquals(1, activity.list(3).adapter!!.itemCount)
    }

    @Test
    fun aLaunchWithTheInstaExtraOpensOnSocialPhotos() {
        val activity = startApp(Intent(app, MainHomeActivity::class.java).putExtra("insta", true))

        // Index 3 is SOCIAL PHOTOS in the tab order asserted above.
        assertEquals(3, MainHomeActivity.getViewPager(activity)!!.currentItem)
    }
}
