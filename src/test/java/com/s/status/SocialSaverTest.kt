/*
 * Drives the clipboard-to-download path against a local HTTP server that serves a temp folder on a
 * loopback port. A post link copied while the social service is running should end with the linked
 * media stored under the social folder. If the server answers 404, it should end with a failure
 * toast instead. Each test copies one link, then polls until the app signals completion (the
 * reload flag or a toast) before it checks any files.
 */
package com.s.status

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.media.fragments.InstaImagesFragment
import app.storage.StatusFiles
import com.s.status.service.SocialService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import social.SocialSiteServer
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SocialSaverTest {

    /**
     * These are instance fields, and JUnit builds a new instance for each test, so each test gets
     * its own folder and its own server.
     */
    private val site = Files.createTempDirectory("site").toFile()
    /**
     * Port 0 lets the OS pick a free port; copyLinkFor reads the chosen one back from
     * server.address.port.
     */
    private val server = SocialSiteServer.start(0, site)
    /**
     * The zero byte inside the content makes the byte-for-byte comparison fail if the saved file
     * is cut short or re-encoded at that byte.
     */
    private val media = lay(site.path, "a.jpg", bytes = byteArrayOf(1, 2, 3, 0, 4))

    @Before
    fun setUp() = freshDevice()

    @After
    fun tearDown() = server.stop(0)

    private fun copyLinkFor(name: String) {
        // The service is created before the clip is set, so whatever it sets up on create is
        // already in place when the primary clip changes.
        val service = Robolectric.buildService(SocialService::class.java).create().get()
        val clipboard = service.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The path matches the server's /p/ context: "/p/a.jpg/" split on "/" gives ["", "p",
        // "a.jpg"], so index 2 is the media name.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "http://127.0.0.1:${server.address.port}/p/$name/"))
    }

    @Test
    fun aCopiedPostLinkSavesItsMediaForTheSocialPage() {
        // The flag is static and outlives a test, so it is cleared first; otherwise the wait below
        // could pass on a value left by an earlier test.
        InstaImagesFragment.reloadOnResume = false
        copyLinkFor("a.jpg")

        val saved = File(StatusFiles.socialPath, "a.jpg")
        waitFor { InstaImagesFragment.reloadOnResume }
        assertArrayEquals(media.readBytes(), saved.readBytes())
    }

    @Test
    fun aLinkWhoseMediaIsMissingSaysSoAndSavesNothing() {
        // The folder has no missing.jpg, so /media/missing.jpg answers 404 with an empty body.
        copyLinkFor("missing.jpg")

        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Failed to fetch media.", ShadowToast.getTextOfLatestToast())
        // list() returns null when the folder does not exist, and orEmpty counts that as empty.
        assertTrue(File(StatusFiles.socialPath).list().orEmpty().isEmpty())
    }
}
