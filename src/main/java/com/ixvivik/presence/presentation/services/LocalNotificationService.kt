/*
 * Registers the app's download notification channel when constructed, then posts ready-built
 * notifications through the system notification manager.
 */
package com.ixvivik.presence.presentation.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.ixvivik.presence.R

class LocalNotificationService(private val context: Context) {

    private val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val downloadChannelId: String = context.getString(R.string.notification_download_channel_id)

    init {
        // Channels exist only from API 26; registering an existing channel ID again does not
        // create a duplicate, so each construction may repeat this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    NotificationChannel(
                            downloadChannelId,
                            context.getString(R.string.notification_download_channel_title),
                            NotificationManager.IMPORTANCE_LOW
                    )
            )
        }
    }

    fun sendNotification(notificationId: Int, notification: Notification) {
        // Posting again with the same id replaces the notification already shown under that id.
        notificationManager.notify(notificationId, notification)
    }
}
