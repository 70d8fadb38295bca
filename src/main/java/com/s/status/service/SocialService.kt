/*
 * Keeps a foreground service alive that watches the clipboard and can fetch media for a given
 * address. onCreate posts ongoing notification 122, registers a ClipboardListener built from the
 * service and the ClipboardManager, and sets isRunning; onDestroy undoes all three. requestMedia
 * builds an API client for the address and hands the reply to FetchCallback, which uses this
 * service as its toast context.
 */
package com.s.status.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder
import app.network.api.ApiClient
import com.s.status.R
import com.s.status.activity.MainHomeActivity

class SocialService : Service() {

    companion object {
        /**
         * True between onCreate and onDestroy of an instance, and shared by all instances because
         * it lives in the companion.
         */
        private var isRunning = false
    }


    /**
     * Kept so that onDestroy can unregister the same listener that was added.
     */
    private var onPrimaryClipChangedListener: ClipboardListener? = null

    private fun registerClipboardListener() {
        // trigger ClipData on clipboard on every copy
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        onPrimaryClipChangedListener =
                ClipboardListener(this, clipboardManager)

        clipboardManager.addPrimaryClipChangedListener(onPrimaryClipChangedListener)

    }

    private fun showForegroundNotification() {
        val resultIntent = Intent(this, MainHomeActivity::class.java)

        val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(this)
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainHomeActivity::class.java)

        stackBuilder.addNextIntent(resultIntent)
        val notificationPendingIntent =
            stackBuilder.getPendingIntent(124, PendingIntent.FLAG_UPDATE_CURRENT)
        val notification: Notification
        val builder = NotificationCompat.Builder(this, "com.s.saver.fcm.silent")
        builder.setContentTitle(getString(R.string.app_name));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_stat_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.ic_stat_notification_icon);
        }

        builder.setContentText("Copy Share Url and download it");
        builder.setContentIntent(notificationPendingIntent);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setSound(null as Uri?)
        builder.setChannelId("com.s.saver.fcm.silent")

        notification = builder.build();
        // Id 122 must match the cancel in removeNotification.
        startForeground(122, notification)
    }

    override fun onCreate() {
        super.onCreate()
        showForegroundNotification()
        registerClipboardListener()
        isRunning = true
    }

    override fun onDestroy() {
        super.onDestroy()
        removeNotification()
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(onPrimaryClipChangedListener)
        isRunning = false
    }

    /***
     * Removes the notification if it exists
     */
    private fun removeNotification() {
        stopForeground(true)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(122)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after killing it, possibly with a
        // null intent, which is harmless here because the intent is ignored.
        return Service.START_STICKY
    }

    fun requestMedia(url: String) {
        val api = ApiClient.create(url)
        api.getMedia().enqueue(FetchCallback(this))
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

}
