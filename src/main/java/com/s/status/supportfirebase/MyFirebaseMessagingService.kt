/*
 * Turns each incoming push message into a notification. onMessageReceived pulls the header,
 * message, type and page_url entries from the data payload. showNotification then posts them with
 * a tap action that opens MainHomeActivity, carrying type and page_url as extras.
 */
package com.s.status.supportfirebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.s.status.R
import com.s.status.activity.MainHomeActivity
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {


    /***
     * Called when message is received.
     *
     * @param remoteMessage remote message which contains message data
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        // Missing keys, or a null message, give null values, and a notification is still posted
        // with those fields null.
        val header = remoteMessage?.data?.get("header")
        val msg = remoteMessage?.data?.get("message")
        val typeStr = remoteMessage?.data?.get("type")
        val pageUrl = remoteMessage?.data?.get("page_url")

        showNotification(header, msg, typeStr, pageUrl)
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
    }

    /***
     * Displays the push notification
     */
    private fun showNotification(
        title: String?,
        message: String?,
        typeStr: String?,
        pageUrl: String?
    ) {


        val intent = Intent(this, MainHomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("type",typeStr)
        intent.putExtra("page_url",pageUrl)


        val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(this)
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainHomeActivity::class.java)

        stackBuilder.addNextIntent(intent)
        val notificationPendingIntent =
            stackBuilder.getPendingIntent(Random().nextInt(Integer.MAX_VALUE - 1), PendingIntent.FLAG_UPDATE_CURRENT)


        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, "com.s.saver.fcm.notification")
        builder.setSmallIcon(R.drawable.ic_launcher)
        builder.setContentTitle(title)
        builder.setContentText(message)
        builder.setAutoCancel(true)
        builder.setContentIntent(notificationPendingIntent)
        // If decoding fails, the notification goes out without a large icon.
        try {
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
        } catch (ignored: Exception) {
        }
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A random id keeps notifications from replacing one another. A draw of 0 is posted as 101
        // instead, while any other draw, such as 57, is used as is.
        val notificationId = Random().nextInt(Integer.MAX_VALUE - 1)

        notificationManager.notify(
            if (notificationId == 0)
                101
            else
                notificationId, builder.build()
        )
    }


}
