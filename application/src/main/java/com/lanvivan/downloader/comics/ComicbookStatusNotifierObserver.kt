/*
 * Forwards downloader state events for comicbook tasks to a download status notifier. Each
 * callback unwraps the book from the task's data value. Errors and progress are reported per task.
 * Added and removed batches become one started or completed notification per book, in list order.
 */
package com.lanvivan.downloader.comics

import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.DownloaderBook
import com.lanvivan.domain.utils.notifier.IDownloadStatusNotifier
import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.task.model.Task

class ComicbookStatusNotifierObserver(private val notifier: IDownloadStatusNotifier) :
    IDownloadingStateObserver<Comicbook> {

    override fun onError(
        task: Task<Comicbook>,
        throwable: Throwable
    ) {
        // Here the value is cast to DownloaderBook rather than Comicbook, as the other callbacks
        // do.
        notifier.onError(task.data.value as DownloaderBook, throwable)
    }

    override fun onProgress(
        task: Task<Comicbook>,
        progress: Progress
    ) {
        notifier.onProgress(
            task.data.value as Comicbook,
            progress.percent
        )
    }

    override fun onTasksAdded(listTask: List<Task<Comicbook>>) {
        val books = listTask.map { task -> task.data.value as Comicbook }
        books.forEach {
            notifier.onStarted(it)
        }
    }

    /**
     * Removing a task is reported to the notifier as completion of its book, and an empty list
     * sends nothing.
     */
    override fun onTasksRemoved(listTask: List<Task<Comicbook>>) {
        val books = listTask.map { task -> task.data.value as Comicbook }
        books.forEach {
            notifier.onCompleted(it)
        }
    }
}
