/*
 * Builds the downloader's notification content for items of type T. Progress content comes from
 * the inherited getProgressContent, which is not defined in this class. Default content is that
 * progress content for two empty sets. The error and finished notifications each carry their own
 * id and tap target: the downloaded books list for errors, and a storage permission sync starter
 * for completion.
 */
package com.lanvivan.downloader.common

import android.app.PendingIntent
import android.content.Context

import com.lanvivan.R
import com.lanvivan.app.MyMixedBooksListActivity
import com.lanvivan.app.permission.RequestStoragePermissionSyncServiceStarterActivity
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.downloader.base.notification.INotificationContentProvider
import com.lanvivan.downloader.base.notification.NotificationContent
import com.lanvivan.downloader.base.utils.getActivityIntent

abstract class NotificationContentProvider<T>(private val context: Context) :
    INotificationContentProvider<T> {
    override fun getDefaultContent(): NotificationContent {
        return getProgressContent(emptySet(), emptySet())
    }

    override fun getErrorContent(): NotificationContent {
        // Subset ALL combined with status DOWNLOADED means tapping the error notification opens
        // the list on every book marked downloaded.
        val contentIntent = MyMixedBooksListActivity.IntentBuilder(context).setSubset(MixedBooksRepository.Subset.ALL)
            .setDownloadStatus(MixedBooksRepository.DownloadStatus.DOWNLOADED).build()
            .getActivityIntent(context)

        return NotificationContent(
            SERVICE_2_ERROR_NOTIFICATION_ID,
            context.getString(R.string.content_download_error_title),
            context.getString(R.string.content_download_error_message),
            contentIntent
        )
    }

    override fun getFinishedContent(): NotificationContent {
        // FLAG_ONE_SHOT lets this pending intent be sent once, so a second tap on the same
        // finished notification starts nothing.
        val contentIntent = RequestStoragePermissionSyncServiceStarterActivity.createIntent(context)
            .getActivityIntent(
                context,
                PendingIntent.FLAG_ONE_SHOT
            )

        return NotificationContent(
            SERVICE_2_FINISHED_NOTIFICATION_ID,
            context.getString(R.string.downloading_complete),
            context.getString(R.string.downloading_complete_long),
            contentIntent
        )
    }
}
