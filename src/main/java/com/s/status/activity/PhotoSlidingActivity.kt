/*
 * Shows a swipeable pager of image files. The caller puts the files in the companion's static list
 * before launching, and the pager opens at the index from the "pos" extra.
 */
package com.s.status.activity

import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import app.gallery.PhotoPagerAdapter
import com.s.status.R
import java.io.File
import java.util.ArrayList

/**
 * Displays photos in a sliding view
 *
 */
class PhotoSlidingActivity : AppCompatActivity() {

    private var position = -1
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: PhotoPagerAdapter

    private fun scrollToPosition() {
        // Posting defers the page change until after onCreate has attached the adapter. The
        // runnable receives this activity and reads position and viewPager through the companion
        // getters.
        viewPager.post(SetCurrentItemRunnable(this))
    }

    private fun setupAdapter() {
        adapter = PhotoPagerAdapter(supportFragmentManager)
        // Reads the shared static list, so setImageList must be called before this activity
        // starts.
        adapter.setFiles(imageList)
        viewPager.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_slider)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.hide()

        viewPager = findViewById<View>(R.id.viewPager) as ViewPager

        if (intent != null) {
            position = intent.getIntExtra("pos", -1)
        }

        val shareButton = findViewById<View>(R.id.fab) as FloatingActionButton
        shareButton.setOnClickListener(SharePhotoClickListener(this))

        // The adapter must be set before scrollToPosition, or there are no pages to move to.
        setupAdapter()
        scrollToPosition()
    }

    companion object {
        /**
         * Shared by all instances and held beyond any single activity. It is null until
         * setImageList is called.
         */
        private var imageList: ArrayList<File>? = null

        @JvmStatic fun getPosition(activity: PhotoSlidingActivity):Int = activity.position

        @JvmStatic fun getViewPager(activity: PhotoSlidingActivity): ViewPager = activity.viewPager

        fun getImageList(): ArrayList<File>? = imageList

        fun setImageList(imageList: ArrayList<File>?) {
            PhotoSlidingActivity.imageList = imageList
        }
    }
}
