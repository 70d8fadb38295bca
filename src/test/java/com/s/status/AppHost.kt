package com.s.status

import android.Manifest
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import app.storage.StatusFiles
import com.s.status.activity.MainHomeActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.nio.file.Files

/**
 * The device's side for tests: one external storage root for the whole run (StatusFiles keeps
 * its paths in static fields), emptied before each test, with storage permission granted.
 */
val sdcard: File = Files.createTempDirectory("sdcard").toFile()

fun freshDevice() {
    sdcard.deleteRecursively()
    sdcard.mkdirs()
    ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath())
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/** Lays a file of some bytes at [path]/[name], last modified [ageMillis] ago. */
fun lay(path: String, name: String, ageMillis: Long = 0, bytes: ByteArray = name.toByteArray()): File {
    val file = File(path, name)
    file.parentFile.mkdirs()
    file.writeBytes(bytes)
    file.setLastModified(System.currentTimeMillis() - ageMillis)
    return file
}

/** A folder of the messenger's that StatusFiles keeps private ("imagesPath", "videosPath"). */
fun messengerFolder(field: String) =
    StatusFiles::class.java.getDeclaredField(field).apply { isAccessible = true }.get(null) as String

const val HOUR = 3600000L
const val DAY = 24 * HOUR

val app get() = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun startApp(intent: android.content.Intent? = null): MainHomeActivity {
    val activity = Robolectric.buildActivity(MainHomeActivity::class.java, intent).setup().get()
    idle()
    return activity
}

/** Shows [page] (0 STATUS, 1 IMAGES, 2 VIDEOS, 3 SOCIAL PHOTOS) and returns its list. */
fun MainHomeActivity.list(page: Int): RecyclerView {
    MainHomeActivity.getViewPager(this)!!.currentItem = page
    idle()
    val pager = MainHomeActivity.getPagerAdapter(this)!!
    val fragment = listOf(pager.getStatusImagesFragment(), pager.getImageFragment(), pager.getVideoFragment(), pager.getStatusInstaImageFragment())[page]
    return fragment!!.view!!.findViewById(R.id.recyclerImages)
}

fun RecyclerView.row(position: Int): View {
    idle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps the options menu item [id], as the toolbar's overflow does. */
fun MainHomeActivity.menu(id: Int) {
    findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
    idle()
}

fun MainHomeActivity.snackbarText(): String? =
    findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text?.toString()

/** Runs the main looper, in a bounded loop, until [done] holds; background threads go on meanwhile. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(50)
    }
}
