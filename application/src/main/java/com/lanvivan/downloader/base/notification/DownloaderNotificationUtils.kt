/*
 * Builds Android notifications from a NotificationContent. There are two kinds: a plain one with a
 * caller-supplied small icon, and a progress one with the system download icon and a percentage
 * bar. Both take the title, text and tap intent from the content, use the soft_black accent color,
 * and show the full text in expanded big-text style.
 */
package com.lanvivan.downloader.base.notification

import android.app.Notification
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lanvivan.downloader.R
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * setAutoCancel removes the notification when tapped. setOnlyAlertOnce stops a repost of an
 * already shown notification from sounding again.
 */
internal fun NotificationContent.createNotification(
    context: Context,
    channelId: String,
    @DrawableRes smallIcon: Int
): Notification = NotificationCompat.Builder(context, channelId)
    .setOnlyAlertOnce(true)
    .setAutoCancel(true)
    .setSmallIcon(smallIcon)
    .setContentTitle(title)
    .setContentText(content)
    .setColor(ContextCompat.getColor(context, R.color.soft_black))
    .setContentIntent(intent)
    .setStyle(NotificationCompat.BigTextStyle().bigText(content))
    .build()

/**
 * No auto-cancel is set here, so tapping leaves the notification in place, unlike
 * createNotification.
 */
internal fun NotificationContent.createProgressNotification(
    context: Context,
    currentProgress: Double,
    whenValue: Long,
    channelId: String
): Notification {
    val builder = NotificationCompat.Builder(context, channelId)
        .setOnlyAlertOnce(true)
        .setSmallIcon(android.R.drawable.stat_sys_download)
        .setContentTitle(title)
        .setContentText(content)
        .setColor(ContextCompat.getColor(context, R.color.soft_black))
        .setCategory(Notification.CATEGORY_PROGRESS)
    // Progress in percent, capped at 100; zero shows an indeterminate bar
    val progress = min((currentProgress * 100).roundToInt(), 100)
    // For example, currentProgress 0.456 gives 46 of 100, and 1.3 gives 130, which is capped to
    // 100. whenValue sets the timestamp the notification shows.
    return builder
        .setProgress(100, progress, progress == 0)
        .setWhen(whenValue)
        .setContentIntent(intent)
        .setStyle(NotificationCompat.BigTextStyle().bigText(content))
        .build()
}
