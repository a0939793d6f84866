/*
 * Turns an incoming Firebase message that carries a notification payload into a local notification
 * that opens ActivityMediaHome. Messages without that payload produce nothing. A missing title or
 * body falls back to fixed text. The notification is posted only when isTiramisuPlus returns false
 * or POST_NOTIFICATIONS has been granted, and only after the channel it uses has been created.
 */
package com.lanbetec.mediamanager.photos.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.ui.ActivityMediaHome
import com.lanbetec.mediamanager.photos.utility.isTiramisuPlus
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService: FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {

        // Handle message
        var title: String? = null
        var body: String? = null

        // title and body are set inside apply, and also runs only when notification is non-null.
        message.notification?.apply {
            title = this.title ?: "Gallery"
            body = this.body ?: "Check now your new photo collection."
        }?.also {
            if (!isTiramisuPlus() || (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)) {
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The channel is created on every message under the same id, and the builder below
                // must use that same id.
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "default_channel_id",
                        "Gallery Channel",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
                val intent = Intent(this, ActivityMediaHome::class.java)
                // If ActivityMediaHome is already running, these flags bring it to the top and
                // clear the activities above it instead of starting another copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                val pIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_IMMUTABLE
                )


                val notification = NotificationCompat.Builder(this, "default_channel_id")
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setAutoCancel(true)
                    .setContentIntent(pIntent)
                    .build()


                // Because the id is always 0, each new notification replaces the one still
                // showing.
                notificationManager.notify(0, notification)
            }
        }
    }

    /**
     * The token is neither logged nor stored; only a fixed line is printed.
     */
    override fun onNewToken(token: String) {
        // Handle new token
        println("FCM Token received")
    }
}
