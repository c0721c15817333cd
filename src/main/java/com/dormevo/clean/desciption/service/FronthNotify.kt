package com.dormevo.clean.desciption.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dormevo.clean.desciption.R

/**
 * The resident notification: always shown while the app runs; tapping it opens the app.
 */
object FronthNotify {
    private const val CHANNEL_ID = "resident"
    const val NOTIFY_ID = 1001

    @JvmStatic
    fun showNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from API 26; creating an existing channel again only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // FLAG_IMMUTABLE is required when targeting API 31 or later.
        val pending = PendingIntent.getActivity(
            context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_appicon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.notify_resident_text))
            .setOngoing(true)
            .setContentIntent(pending)
            .build()
        // The ID is fixed, so repeated calls replace the notification instead of adding another.
        manager.notify(NOTIFY_ID, notification)
    }
}
