/*
 * Runs DeleteFilesTask from a started service that stays in the foreground while it lives.
 * onCreate posts the ongoing notification before it launches the task with the service as its
 * argument, and onDestroy takes that notification down again. Both sides use the same id, 121, so
 * they must be changed together.
 */
package com.s.status.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import com.s.status.R
import com.s.status.activity.MainHomeActivity

class DelFileService : Service() {

    /***
     * Removes the notification if it exists
     */
    private fun removeNotification() {
        // stopForeground(true) drops the notification tied to the service, and the explicit cancel
        // also clears any notification still posted under id 121.
        stopForeground(true)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(121)
    }

    companion object {
    }



    /***
     * Shows foreground notification on oreo
     */
    private fun showForegroundNotification() {
        // Below O the service runs without a foreground notification, and nothing is posted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return

        val pendingIntent = PendingIntent.getActivity(this, 0, Intent(this, MainHomeActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT)
        val notification: Notification
        val builder = NotificationCompat.Builder(this, "com.s.saver.fcm.silent")
        builder.setContentTitle(getString(R.string.app_name))
        builder.setSmallIcon(R.drawable.ic_launcher)
        builder.setContentText("Updating your location")
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        builder.setSound(null as Uri?)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("com.s.saver.fcm.silent")
        }

        notification = builder.build()
        startForeground(121, notification)
    }

    @SuppressLint("StaticFieldLeak")
    override fun onCreate() {
        super.onCreate()
        showForegroundNotification()
        DeleteFilesTask(this@DelFileService).execute()
    }

    /**
     * Returning null means clients cannot bind, so the service is only used by starting it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        removeNotification()
    }
}
