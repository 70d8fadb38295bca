package com.s.status.supportfirebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * Makes the notification channels the app posts to: one for push messages, and a silent one for
 * the services' foreground notifications.
 */
class FirebaseSupportHelper(context: Context) {

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel("com.s.saver.fcm.notification",
                    "Messages", NotificationManager.IMPORTANCE_DEFAULT))
            manager.createNotificationChannel(NotificationChannel("com.s.saver.fcm.silent",
                    "Background work", NotificationManager.IMPORTANCE_LOW))
        }
    }
}
