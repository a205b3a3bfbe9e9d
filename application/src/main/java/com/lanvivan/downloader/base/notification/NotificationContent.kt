/*
 * Holds the id, title, body text and optional tap intent for one notification.
 */
package com.lanvivan.downloader.base.notification

import android.app.PendingIntent

data class NotificationContent(
        internal val id: Int,
        internal val title: String,
        internal val content: String,
        internal val intent: PendingIntent?,
)
