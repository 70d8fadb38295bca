/*
 * Checks multi-selection on the pager lists. A long press starts it, taps toggle rows, and a
 * snackbar counts the selection. Back or a page change clears it. The fab shares file URIs while
 * the action bar's share uses provider URIs, delete asks first, and a selection stops at ninety.
 */
package com.s.status

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import app.gallery.ImageListAdapter
import app.gallery.SavedStatusAdapter
import app.storage.StatusFiles
import com.s.status.activity.MainHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelectionTest {

    private lateinit var activity: MainHomeActivity
    private lateinit var newer: File
    private lateinit var older: File

    @Before
    fun setUp() {
        freshDevice()
        // newer is laid now and older an hour back, so the newest-first list puts newer at row 0
        // and older at row 1.
        newer = lay(StatusFiles.statusesPath, "newer.jpg")
        older = lay(StatusFiles.statusesPath, "older.jpg", HOUR)
    }

    private fun statusAdapter() = activity.list(0).adapter as SavedStatusAdapter

    private fun sharedStreams(): List<Uri> = shadowOf(activity).nextStartedActivity.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!

    @Test
    fun aLongPressStartsSelectionTapsToggleAndBackOrAPageChangeClearsIt() {
        activity = startApp()
        val list = activity.list(0)
        list.row(0).performLongClick()
        idle()
        assertEquals("1 selected", activity.snackbarText())
        list.row(1).performClick()
        idle()
        assertEquals("2 selected", activity.snackbarText())

        activity.onBackPressed()
        idle()
        assertFalse(statusAdapter().isSelectionMode())
        // Back with a selection active only clears the selection; it does not leave the app.
        assertFalse(activity.isFinishing)

        list.row(0).performLongClick()
        activity.list(1)
        activity.list(0)
        assertFalse(statusAdapter().isSelectionMode())
        // Leaving the page and coming back clears the selection and removes the count snackbar.
        assertNull(activity.snackbarText())
    }

    @Test
    fun theFabSharesTheSelectionAsFilesAndTheMenuAsProviderLinks() {
        lay(messengerFolder("videosPath"), "v.mp4")
        activity = startApp()
        activity.findViewById<android.view.View>(R.id.fab).performClick()
        // Before any long press the status page is not in selection mode, so the fab only shows
        // the long-press hint.
        assertEquals("Long press on image to share multiple images", ShadowToast.getTextOfLatestToast())
        val list = activity.list(0)
        list.row(0).performLongClick()
        // Tapping the row that the long press selected deselects it, which leaves selection mode
        // on with nothing selected.
        list.row(0).performClick()
        activity.findViewById<android.view.View>(R.id.fab).performClick()
        assertEquals("Select images to share", ShadowToast.getTextOfLatestToast())

        list.row(1).performClick()
        activity.findViewById<android.view.View>(R.id.fab).performClick()
        assertEquals(listOf(Uri.fromFile(older)), sharedStreams())
        activity.findViewById<android.view.View>(R.id.actionShare).performClick()
        // The action bar's share turns the same file into a provider URI whose path is the file's
        // path relative to external storage.
        assertEquals(listOf(Uri.parse("content://com.s.status.provider/external/" + older.relativeTo(sdcard).path)), sharedStreams())

        activity.list(2).row(0).performLongClick()
        activity.findViewById<android.view.View>(R.id.actionShare).performClick()
        assertEquals("video/*", shadowOf(activity).nextStartedActivity.type)
    }

    @Test
    fun deletingTheSelectionAsksThenDeletesAndReloads() {
        activity = startApp()
        activity.list(0).row(1).performLongClick()
        activity.findViewById<android.view.View>(R.id.actionDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // Confirming the dialog deletes older, the file at row 1, and the reloaded list then holds
        // only newer.
        assertFalse(older.exists())
        assertEquals(listOf(newer), statusAdapter().getFileList())
        assertEquals("Deleted successfully", activity.snackbarText())
    }

    @Test
    fun aSelectionHoldsAtMostNinety() {
        (1..91).forEach { lay(messengerFolder("imagesPath"), "$it.jpg", it * 1000L) }
        activity = startApp()
        val list = activity.list(1)
        val adapter = list.adapter as ImageListAdapter

        list.row(0).performLongClick()
        (1..90).forEach { adapter.toggleItem(it) }

        // Row 0 is already selected by the long press, so toggling rows 1 to 90 attempts a 91st
        // item, which is refused with a toast.
        assertEquals("Max 90 images will be shared", ShadowToast.getTextOfLatestToast())
        assertEquals(90, adapter.getSelectedPaths().size)
    }
}
