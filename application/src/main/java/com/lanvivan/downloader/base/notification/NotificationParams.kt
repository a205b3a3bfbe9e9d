package com.lanvivan.downloader.base.notification

import androidx.annotation.DrawableRes

/**
 * Groups the channel ID and small icon that a notification needs.
 */
data class NotificationParams(
        /**
         * The channel ID used for the notification.
         */
        val channelId: String,

        /**
         * The resource ID of the small icon for the notification.
         */
        @DrawableRes
        val smallIconResId: Int
)
