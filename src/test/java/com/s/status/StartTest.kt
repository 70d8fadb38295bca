package com.s.status

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import app.storage.StatusFiles
import com.s.status.activity.MainHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = freshDevice()

    @Test
    fun startShowsFourTabsAndTheStatusPageListsAStatus() {
        lay(StatusFiles.statusesPath, "a.jpg")

        val activity = startApp()

        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("STATUS", "IMAGES", "VIDEOS", "SOCIAL PHOTOS"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val page = MainHomeActivity.getPagerAdapter(activity)!!.getStatussImagesFragment()!!.view!!
        val recycler = page.findViewById<RecyclerView>(R.id.recyclerImages)
        assertEquals(1, recycler.childCount)
    }
}
