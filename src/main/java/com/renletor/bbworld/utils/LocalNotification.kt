/*
 * Posting is two steps: createNotificationChannel registers a channel on Android 8.0 and later,
 * and sendLocalNotification builds a notification with the launcher icon and posts it. From
 * Android 8.0 a notification posted to a channel id that was never created is not shown, so the
 * channel must be created first.
 */
package com.renletor.bbworld.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.renletor.bbworld.R

/**
 * Shows notifications that the app raises itself, on a channel it creates first.
 */
class LocalNotification {
    fun createNotificationChannel(context: Context, channelId: String, name: String, description: String) {
        // Channels exist from API 26; below that a notification needs none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel id that already exists updates its name and description but
            // leaves its importance as it is.
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = description
            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }
    }

    fun sendLocalNotification(context: Context, channelId: String, title: String, text: String) {
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        // One id per channel, so a newer notification replaces the one before it.
        NotificationManagerCompat.from(context).notify(channelId.hashCode(), notification)
    }
}
