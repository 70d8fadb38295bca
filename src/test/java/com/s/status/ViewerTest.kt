/*
 * Follows a tap on a status row into the sliding viewer, and from a video page into the
 * single-file display. It checks which page the viewer opens on, that the share button sends the
 * file being shown, and how the display shows an image or plays a video. Started activities are
 * only recorded, so each next screen is built by hand from the recorded intent.
 */
package com.s.status

import android.content.Intent
import android.net.Uri
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import app.media.fragments.SliderMediaFragment
import app.storage.StatusFiles
import com.s.status.activity.PhotoDisplayActivity
import com.s.status.activity.PhotoSlidingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewerTest {

    @Before
    fun setUp() = freshDevice()

    /**
     * Sharing starts a chooser whose EXTRA_INTENT holds the send intent; the file's Uri sits in
     * that inner intent's EXTRA_STREAM.
     */
    private fun sharedStream(started: Intent): Uri =
        (started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getParcelableExtra(Intent.EXTRA_STREAM)!!

    @Test
    fun aTapOpensTheViewerAtThatFileWhereVideosPlayInTheDisplayAndTheShownFileIsShared() {
        val image = lay(StatusFiles.statusesPath, "a.jpg")
        val video = lay(StatusFiles.statusesPath, "b.mp4", HOUR)
        val main = startApp()
        // Row 1 is the video here, and the pager opening at item 1 shows that the tapped index
        // carries over.
        main.list(0).row(1).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PhotoSlidingActivity::class.java.name, opened.component!!.className)

        val slider = Robolectric.buildActivity(PhotoSlidingActivity::class.java, opened).setup().get()
        // Lets the pager create its page fragments before they are looked up.
        idle()
        val pager = slider.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(1, pager.currentItem)
        // Pages are found by their file rather than by position in the fragment list, since that
        // list's order need not follow pager positions.
        fun page(file: File) = slider.supportFragmentManager.fragments.filterIsInstance<SliderMediaFragment>().first { it.getFile() == file }.view!!
        val videoFrame = page(video).findViewById<ViewGroup>(R.id.containerVideo)
        assertEquals(View.VISIBLE, videoFrame.visibility)
        // This relies on the child order inside the video container: the click target that opens
        // the display is at index 1.
        videoFrame.getChildAt(1).performClick()
        val display = shadowOf(slider).nextStartedActivity
        // The display receives the file under the "path" extra.
        assertEquals(video.path, display.getStringExtra("path"))

        pager.currentItem = 0
        idle()
        assertEquals(View.VISIBLE, page(image).findViewById<View>(R.id.imageView).visibility)
        slider.findViewById<View>(R.id.fab).performClick()
        // After the pager moves to page 0, sharing sends the image, so the share button follows
        // the page being shown.
        assertEquals(Uri.fromFile(image), sharedStream(shadowOf(slider).nextStartedActivity))

        // Clearing the static list means a viewer started without it has nothing to share, so the
        // button starts no activity.
        PhotoSlidingActivity.setImageList(null)
        val restarted = Robolectric.buildActivity(PhotoSlidingActivity::class.java).setup().get()
        restarted.findViewById<View>(R.id.fab).performClick()
        assertNull(shadowOf(restarted).nextStartedActivity)
    }

    @Test
    fun theDisplayShowsAnImageOrPlaysAVideoWithControlsAndSharesIt() {
        val image = lay(StatusFiles.statusesPath, "a.jpg")
        val video = lay(StatusFiles.statusesPath, "b.mp4")
        fun display(file: File) = Robolectric.buildActivity(PhotoDisplayActivity::class.java,
                Intent(app, PhotoDisplayActivity::class.java).putExtra("path", file.path)).setup().get()

        val shown = display(image)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.imageView, R.id.relativeVideo).map { shown.findViewById<View>(it).visibility })

        val played = display(video)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.imageView, R.id.relativeVideo).map { played.findViewById<View>(it).visibility })
        val videoView = shadowOf(played.findViewById<android.widget.VideoView>(R.id.videoView))
        // START shows that playback was begun on creation, with the path from the extra.
        assertEquals(ShadowVideoView.START, videoView.currentVideoState)
        assertEquals(video.path, videoView.videoPath)
        played.findViewById<View>(R.id.fab).performClick()
        assertEquals(Uri.fromFile(video), sharedStream(shadowOf(played).nextStartedActivity))
    }
}
