/*
 * Shows a system notification for each incoming push message that carries a non-empty "title" in
 * its data payload, using "body" as the text. onMessageReceived passes the data map to
 * showNotification, which builds a tap intent that opens MainActivity, creates the notification
 * channel on Android O and later, then posts the notification. The token and creation callbacks
 * only log. Every notification is posted under the same id, so each new message replaces the one
 * already shown.
 */
package com.renletor.bbworld.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.renletor.bbworld.R
import com.renletor.bbworld.ui.activities.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Random

class MyFirebaseMessaging: FirebaseMessagingService() {

    companion object {
        /**
         * Used both to create the channel and to build the notification, so the two must stay
         * equal or the notification has no channel to post to on Android O and later.
         */
        const val CHANNEL_ID = "notifications_channel"
    }

    override fun onCreate() {
        super.onCreate()
        Log.v("Token", "onCreate")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.v("Token", token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        showNotification(remoteMessage.data)
    }

    private fun showNotification(data: Map<String, String>) {
        // A message with no data, or with a null or empty "title", is dropped without showing
        // anything.
        if (data.isEmpty() || data["title"].isNullOrEmpty()) {
            return
        }

        val intent = Intent(this, MainActivity::class.java)

        // A random request code keeps this PendingIntent from being matched to an earlier one.
        // FLAG_IMMUTABLE is required on Android 12 and later.
        val pendingIntent: PendingIntent = TaskStackBuilder.create(this)
            .addNextIntent(intent)
            .getPendingIntent(Random().nextInt(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!

        // Runs on every message. Creating a channel whose id already exists updates only its name
        // and description. Its importance and vibration settings stay as first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createBitApprovalChannel(this)
        }

        val notification = prepareSimpleNotificationBuilder(this, CHANNEL_ID)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setContentIntent(pendingIntent)
            .setOngoing(true)

        // The fixed id 0 makes each new message overwrite the previous notification instead of
        // stacking.
        getNotificationManager(this)
            .notify(0, notification.build())
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createBitApprovalChannel(context: Context) {
        val description = context.getString(R.string.channel_description)
        val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH)
        channel.description = description

        configureAndFireNotificationChannel(context, channel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun configureAndFireNotificationChannel(context: Context, channel: NotificationChannel) {
        // These channel settings take effect on Android O and later, where the builder's own
        // priority and vibration are ignored.
        channel.vibrationPattern = longArrayOf(500L)
        channel.enableVibration(true)
        channel.enableLights(true)
        channel.importance = NotificationManager.IMPORTANCE_HIGH
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        getNotificationManager(context).createNotificationChannel(channel)
    }

    private fun getNotificationManager(context: Context) = NotificationManagerCompat.from(context)

    /**
     * Priority and vibration set here apply only below Android O. On newer versions the channel
     * settings decide.
     */
    private fun prepareSimpleNotificationBuilder(context: Context, channelId: String) =
        NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(Notification.PRIORITY_HIGH)
            .setVibrate(longArrayOf(500L))
            .setAutoCancel(true)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
}
