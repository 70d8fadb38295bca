/*
 * Shows one media file named by the intent's "path" extra. An mp4 extension reveals the video
 * layout and starts playback with controls; anything else loads into a zoomable image view. The
 * share button gets the same path.
 */
package com.s.status.activity

import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.VideoView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.s.status.R

/**
 * Displays photo and video
 */
class PhotoDisplayActivity : AppCompatActivity() {

    /**
     * Returns everything after the first dot, so "a.b.mp4" gives "b.mp4". With no dot, indexOf
     * gives -1 and the whole name comes back.
     */
    fun getFileExtension(fileName: String): String {
        return fileName.substring(fileName.indexOf(".") + 1, fileName.length)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.hide()

        val path = intent.getStringExtra("path")

        val shareButton = findViewById<View>(R.id.fab) as FloatingActionButton
        shareButton.setOnClickListener(ShareDisplayClickListener(this, path))

        val extension = getFileExtension(path)

        val imageView = findViewById<View>(R.id.imageView) as SubsamplingScaleImageView
        val layout = findViewById<View>(R.id.relativeVideo) as LinearLayout

        // Matching the end copes with names holding several dots, and ignoring case sends
        // "CLIP.MP4" to the video branch too.
        if (extension.endsWith("mp4", ignoreCase = true)) {
            val videoView = findViewById<View>(R.id.videoView) as VideoView

            layout.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            videoView.setVideoPath(path)
            val mediaController = MediaController(this)
            videoView.setMediaController(mediaController)
            // A timeout of 0 keeps the controls shown until they are hidden explicitly.
            mediaController.show(0)
            videoView.start()
        } else {
            imageView.setImage(ImageSource.uri(path))
            // Lets the user zoom up to ten times.
            imageView.maxScale = 10f
        }

    }
}
