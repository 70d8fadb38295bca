package com.s.status

import android.Manifest
import android.os.Looper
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

fun startApp(): MainHomeActivity {
    val activity = Robolectric.buildActivity(MainHomeActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** Runs the main looper, in a bounded loop, until [done] holds; background threads go on meanwhile. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(50)
    }
}
