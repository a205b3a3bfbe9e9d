package com.lanvivan.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object SystemNotificationsUtils {
    /**
     * False when the user has turned the app's notifications off in the system settings.
     */
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
