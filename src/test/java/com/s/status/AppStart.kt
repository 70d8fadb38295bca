package com.s.status

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import app.media.fragments.InstaImagesFragment
import com.s.status.activity.MainHomeActivity
import com.s.status.service.SocialService
import org.apache.commons.io.FileUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Starts the app as a phone would, with Robolectric as the host (README: the start command). Not
 * part of the test run. -Dmedia=FOLDER: files laid into the device's external storage, with their
 * relative paths and times. -Dcopy=LINK,LINK: with the social saver switched on, each post link is
 * copied in turn (a failed one prints the app's toast), then the SOCIAL PHOTOS page is shown after
 * a resume.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        System.getProperty("media")?.let { FileUtils.copyDirectory(File(it), Environment.getExternalStorageDirectory()) }
        val controller = Robolectric.buildActivity(MainHomeActivity::class.java).setup()
        val activity = controller.get()
        // The user allows storage on the system dialog the app asked for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        var list = activity.list(0)

        val links = System.getProperty("copy")?.split(",").orEmpty().filter { it.isNotBlank() }
        if (links.isNotEmpty()) {
            list = activity.list(3)
            (list.parent as View).findViewById<Switch>(R.id.switchInsta).performClick()
            // The system runs the service the app started.
            Robolectric.buildService(SocialService::class.java, shadowOf(activity).nextStartedService).create()
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var saved = false
            for (link in links) {
                // Set once the media is wholly saved; a failure shows the app's toast instead.
                InstaImagesFragment.reloadOnResume = false
                val toasts = ShadowToast.shownToastCount()
                clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
                waitFor { InstaImagesFragment.reloadOnResume || ShadowToast.shownToastCount() > toasts }
                if (InstaImagesFragment.reloadOnResume) saved = true else println("$link: ${ShadowToast.getTextOfLatestToast()}")
            }
            // The media saved before a failed link still show on the resume.
            InstaImagesFragment.reloadOnResume = saved
            controller.pause().resume()
            idle()
        }

        waitFor {
            (0 until list.childCount).map { list.getChildAt(it) }
                .filter { it.findViewById<View>(R.id.imgPlay).visibility != View.VISIBLE }
                .all { it.findViewById<ImageView>(R.id.image).drawable != null }
        }
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val picture = File("target/app-start.png").absoluteFile
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window picture: $picture")
    }
}
