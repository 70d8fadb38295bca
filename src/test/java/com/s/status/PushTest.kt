/*
 * Checks the push path from MyFirebaseMessagingService to MainHomeActivity. A data message becomes
 * one notification carrying its header and message. When the notification's tap intent is
 * launched, the activity opens page_url only when type is 1 and the address is not empty.
 */
package com.s.status

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import com.s.status.activity.MainHomeActivity
import com.s.status.supportfirebase.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Before
    fun setUp() = freshDevice()

    @Test
    fun aPushMessageBecomesANotificationWhoseTapOpensTheAppAndItsPage() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage(mapOf("header" to "Hello", "message" to "New statuses", "type" to "1", "page_url" to "https://example.com/news")))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(listOf("Hello", "New statuses"), listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).map { notification.extras.getString(it) })
        // The content intent is a pending intent, and its saved intents show which activity it
        // opens and with which extras.
        val tap = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(MainHomeActivity::class.java.name, tap.component!!.className)
        // Starting the app with the tap intent is what opens the page; the notification alone
        // starts nothing.
        assertEquals(Uri.parse("https://example.com/news"), shadowOf(startApp(tap)).nextStartedActivity.data)
    }

    @Test
    fun onlyTypeOneWithAnAddressOpensIt() {
        // The three cases are a wrong type, an empty address and a missing type, and none of them
        // may start an activity.
        for (extras in listOf(mapOf("type" to "2", "page_url" to "https://example.com"), mapOf("type" to "1", "page_url" to ""), mapOf("page_url" to "https://example.com"))) {
            val intent = Intent(app, MainHomeActivity::class.java)
            extras.forEach { (key, value) -> intent.putExtra(key, value) }
            assertNull(extras.toString(), shadowOf(startApp(intent)).nextStartedActivity)
        }
    }
}
