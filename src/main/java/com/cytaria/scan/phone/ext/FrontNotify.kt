/*
 * Runs whenever the push flag may have changed, as PSAC.setPush does: it reads the flag and either
 * cancels the notification or posts it.
 */
package com.cytaria.scan.phone.ext

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.config.PSAC

/**
 * The resident notification: shown while the push flag is on, cancelled otherwise. Tapping it
 * opens the launcher.
 */
object FrontNotify {
    private const val CHANNEL_ID = "front_notify"
    /**
     * One fixed id, so each call replaces the same notification instead of adding another.
     */
    private const val NOTIFY_ID = 1001

    fun showNotification(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        if (!PSAC.getInstance().getPush()) {
            manager.cancel(NOTIFY_ID)
            return
        }
        val appName = context.getString(R.string.app_name)
        // Channels exist from Android 8 on. Creating a channel that already exists does not change
        // its importance, so repeated calls keep the first setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW))
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Ongoing keeps the user from swiping it away, and FLAG_IMMUTABLE is required for
        // PendingIntents from Android 12 on.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(appName)
            .setContentText("点击打开，快速扫描识别文字")
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        manager.notify(NOTIFY_ID, builder.build())
    }
}
