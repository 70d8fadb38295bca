/*
 * Checks the first page, which merges status files with the copies saved of them into one list. It
 * covers the play and dot markers on each row, the save or delete icon, and the date label. It
 * also covers saving a single row, the delete dialog's two delete modes, and the save-all menu
 * item, which is visible only on this page. Each test lays files, starts the app and reads rows
 * through list and row, running queued work with idle before asserting.
 */
package com.s.status

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.gallery.SavedStatusAdapter
import app.storage.StatusFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class StatusPageTest {

    @Before
    fun setUp() = freshDevice()

    private fun View.button() = findViewById<ImageView>(R.id.imgSave)
    private fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Icons are compared by the resource id their drawable was created from, read through the
     * shadow.
     */
    private fun ImageView.icon() = shadowOf(drawable).createdFromResId

    /**
     * The expected order is clip.mp4, then kept.jpg, then gone.jpg. Only kept.jpg exists in both
     * folders, and it appears once, under the saved copy's path rather than the original's.
     * gone.jpg exists only in the saved folder and is still listed.
     */
    @Test
    fun savedStatusesMergeWithTheOriginalsTheyDoNotCopyNewestFirst() {
        lay(StatusFiles.statusesPath, "kept.jpg", HOUR)
        val kept = lay(StatusFiles.savedPath, "kept.jpg", 3 * HOUR)
        lay(StatusFiles.statusesPath, "clip.mp4", 2 * HOUR)
        lay(StatusFiles.savedPath, "gone.jpg").setLastModified(GregorianCalendar(2026, Calendar.MARCH, 5, 12, 0).timeInMillis)

        val list = startApp().list(0)

        assertEquals(listOf("clip.mp4", kept.path, "gone.jpg"), (list.adapter as SavedStatusAdapter).getFileList().map { if (it.name == "kept.jpg") it.path else it.name })
        // Only the .mp4 row shows the play marker.
        assertEquals(listOf(true, false, false), (0..2).map { list.row(it).shows(R.id.imgPlay) })
        // The dot appears on the rows that still have an original among the statuses, and not on
        // gone.jpg, which has none.
        assertEquals(listOf(true, true, false), (0..2).map { list.row(it).shows(R.id.imgDot) })
        // An unsaved status shows the download icon; rows already saved show delete.
        assertEquals(listOf(R.drawable.ic_rnd_download, R.drawable.ic_rnd_delete, R.drawable.ic_rnd_delete), (0..2).map { list.row(it).button().icon() })
        // The label is built from the saved file's modification time, shown as a two-digit day and
        // a short month.
        assertEquals("05 Mar", list.row(2).findViewById<TextView>(R.id.txtDate).text.toString())
    }

    @Test
    fun aStatusSavedFromItsRowIsCopiedWithItsTime() {
        val status = lay(StatusFiles.statusesPath, "a.jpg", DAY)
        val list = startApp().list(0)

        list.row(0).button().performClick()
        idle()

        // The copy keeps the original's modification time rather than taking the time of copying.
        assertEquals(status.lastModified(), File(StatusFiles.savedPath, "a.jpg").lastModified())
        assertEquals("Status saved successfully", ShadowToast.getTextOfLatestToast())
        // The same row flips to the delete icon once its copy exists.
        assertEquals(R.drawable.ic_rnd_delete, list.row(0).button().icon())
    }

    @Test
    fun deleteBringsTheOriginalBackAndDeleteForeverRemovesBoth() {
        lay(StatusFiles.statusesPath, "a.jpg")
        val savedA = lay(StatusFiles.savedPath, "a.jpg")
        val originalB = lay(StatusFiles.statusesPath, "b.jpg", HOUR)
        lay(StatusFiles.savedPath, "b.jpg", HOUR)
        val list = startApp().list(0)

        list.row(0).button().performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The three buttons map as positive DELETE, negative CANCEL and neutral DELETE FOREVER.
        assertEquals(listOf("DELETE", "CANCEL", "DELETE FOREVER"), listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL).map { dialog.getButton(it).text.toString() })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Plain delete removes only the saved copy; the row stays and, since its original remains,
        // shows download again.
        assertFalse(savedA.exists())
        assertEquals(R.drawable.ic_rnd_download, list.row(0).button().icon())

        list.row(1).button().performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        // DELETE FOREVER removes both the original and the saved copy.
        assertFalse(originalB.exists() || File(StatusFiles.savedPath, "b.jpg").exists())
        // Only a.jpg's row is left.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun saveAllCopiesEveryStatusAndShowsOnlyOnTheStatusPage() {
        lay(StatusFiles.statusesPath, "a.jpg")
        lay(StatusFiles.statusesPath, "b.mp4")
        val activity = startApp()

        activity.menu(R.id.action_status_save_all)
        // The copying may finish after the menu call returns, so the test polls for the toast
        // instead of asserting at once.
        waitFor { ShadowToast.getTextOfLatestToast() == "Status saved successfully" }

        assertTrue(File(StatusFiles.savedPath, "a.jpg").exists() && File(StatusFiles.savedPath, "b.mp4").exists())
        val saveAll = activity.findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.action_status_save_all)
        // Visibility is read after moving to page 1 and then back to page 0 through list.
        activity.list(1)
        assertFalse(saveAll.isVisible)
        activity.list(0)
        assertTrue(saveAll.isVisible)
    }
}
