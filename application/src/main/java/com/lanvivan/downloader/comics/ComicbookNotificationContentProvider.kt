/*
 * Builds the titles, texts and intents for comic book download notifications. Progress content
 * shows how many tasks are done, with a cancel action that sends a stop_all_action extra to
 * ComicbookDownloaderService. Completed content opens the single downloaded comic, or the
 * downloaded comics list when several finished, and yields null when none did.
 */
package com.lanvivan.downloader.comics

import android.content.Context
import android.content.Intent
import com.lanvivan.R
import com.lanvivan.app.MyMixedBooksListActivity
import com.lanvivan.app.book2.ComicbookActivity
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.downloader.base.notification.NotificationContent
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.getActivityIntent
import com.lanvivan.downloader.base.utils.getServiceIntent
import com.lanvivan.downloader.common.NotificationContentProvider

class ComicbookNotificationContentProvider(
    private val context: Context
) : NotificationContentProvider<Comicbook>(context) {

    /**
     * The notification for one finished comic opens ComicbookActivity for it, and its text is
     * formatted with the comic's title.
     */
    private fun buildBookNotification(data: Comicbook): NotificationContent {
        val intent = ComicbookActivity.IntentBuilder(context)
            .setComicbook(data).build()
        return NotificationContent(
            4001,
            context.getString(R.string.item_downloaded),
            context.getString(R.string.book_downloaded_text, data.title),
            intent.getActivityIntent(context)
        )
    }

    /**
     * Opens the list of all comic books filtered to downloaded ones; the text is formatted with
     * the count, for example 3 for three finished tasks.
     */
    private fun buildBooksNotification(downloadedTasksCount: Int): NotificationContent {
        val intent = MyMixedBooksListActivity.IntentBuilder(context)
            .setSubset(MixedBooksRepository.Subset.ALL)
            .setBooksType(MixedBooksRepository.BooksType.COMICBOOKS)
            .setDownloadStatus(MixedBooksRepository.DownloadStatus.DOWNLOADED)
            .build()
        return NotificationContent(
            4002,
            context.getString(R.string.download_completed),
            context.getString(R.string.download_completed_text, downloadedTasksCount),
            intent.getActivityIntent(context)
        )
    }

    override fun getCompletedContent(completedTasks: Set<Task<Comicbook>>): NotificationContent? {
        // One task gives the single-comic notification, two or more give the list notification,
        // and an empty set gives null.
        return when (completedTasks.size) {
            1 -> {
                val task = synchronized(this) {
                    completedTasks.first()
                }
                // Throws a NullPointerException if the completed task carries no comic.
                buildBookNotification(task.data.value!!)
            }
            in 2..Int.MAX_VALUE -> {
                buildBooksNotification(completedTasks.size)
            }
            else -> {
                null
            }
        }
    }

    override fun getProgressContent(
        completedTasks: Set<Task<Comicbook>>,
        allTasks: Set<Task<Comicbook>>
    ): NotificationContent {
        // With no completed tasks the title reads as preparing; otherwise it is formatted with the
        // completed and total counts, for example 2 and 5.
        val title = if (completedTasks.isEmpty()) {
            context.getString(R.string.preparing_downloads)
        } else {
            context.getString(
                R.string.downloads_progress_text,
                completedTasks.size,
                allTasks.size
            )
        }
        val text = context.getString(R.string.cancel)
        // Tapping the action starts ComicbookDownloaderService with stop_all_action set to true,
        // wrapped by getServiceIntent.
        val intent = Intent(context, ComicbookDownloaderService::class.java)
            .putExtra("stop_all_action", true)
        return NotificationContent(
            4000,
            title,
            text,
            intent.getServiceIntent(context)
        )
    }
}
