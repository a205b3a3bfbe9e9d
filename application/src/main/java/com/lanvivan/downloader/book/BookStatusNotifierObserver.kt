/*
 * Forwards a book downloader's state events to a download status notifier. It keeps three
 * collections, each changed inside synchronized(this): progress per task, finished tasks and tasks
 * still queued. Each collection is kept in step with the start, complete, error, add, remove and
 * finish-all callbacks. Episodes of a serial are reported through their parent serial book, which
 * is loaded with a blocking use case call. The serial's progress is combined from finished
 * episodes and the progress of episodes still in flight. onAllComplete empties all three
 * collections for the next batch.
 */
package com.lanvivan.downloader.book

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.utils.notifier.IDownloadStatusNotifier
import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.task.model.Task
import java.util.Objects

class BookStatusNotifierObserver(
    private val downloadStatusNotifier: IDownloadStatusNotifier,
    private val getBooksUsecase: GetBooksUsecase,
) : IDownloadingStateObserver<Book> {

    /**
     * Latest progress of each task. It is set to 0 on start and dropped on completion, error or
     * removal.
     */
    private val progressByTask = mutableMapOf<Task<Book>, Progress>()
    /**
     * Filled only by onTaskComplete and cleared only by onAllComplete; calculateSerialProgress
     * counts its entries as finished episodes.
     */
    private val runningTasks = mutableSetOf<Task<Book>>()
    /**
     * Tasks added and not yet removed or failed. Its size controls throttling and is the divisor
     * in serial progress.
     */
    private val queuedTasks = mutableSetOf<Task<Book>>()

    override fun onError(task: Task<Book>, throwable: Throwable) {
        synchronized(this) {
            progressByTask -= task
            queuedTasks -= task
        }
        // The notifier receives the task's own book, even for an episode.
        downloadStatusNotifier.onError(task.data.value!!, throwable)
    }

    override fun onProgress(task: Task<Book>, progress: Progress) {
        synchronized(this) {
            progressByTask[task] = progress
        }
        // With 10 or more tasks queued, only 0.0 and 1.0 updates pass, which limits notifier
        // calls. For example, 12 queued at 0.4 is skipped, while 3 queued at 0.4 is forwarded.
        if ((queuedTasks.size < STOP_OPTIMIZING_LIMIT)
            || (progress.value == 0.0)
            || (progress.value.let { it == 1.0 })
        ) {
            notifyProgress(task, progress)
        }
    }

    override fun onTasksAdded(listTask: List<Task<Book>>) {
        synchronized(this) {
            queuedTasks += listTask.toSet()
        }
        // By the time notifyAdded runs, queuedTasks already includes the new tasks, so its size
        // check counts them.
        notifyAdded(listTask)
    }

    override fun onTasksRemoved(listTask: List<Task<Book>>) {
        synchronized(this) {
            // Removing keys from the keys view also removes their map entries.
            progressByTask.keys -= listTask
            queuedTasks -= listTask.toSet()
        }
        notifyRemoved(listTask)
    }

    override fun onAllComplete() {
        synchronized(this) {
            progressByTask.clear()
            runningTasks.clear()
            queuedTasks.clear()
        }
    }

    /**
     * Moving the task from progressByTask to runningTasks keeps it in the serial total as
     * finished, without counting its progress as well.
     */
    override fun onTaskComplete(task: Task<Book>) {
        synchronized(this) {
            progressByTask -= task
            runningTasks += task
        }
    }

    override fun onTaskStart(task: Task<Book>) {
        synchronized(this) {
            progressByTask[task] = Progress(0.0)
        }
    }

    /**
     * Non-episode books each go to onCompleted. Each distinct parent serial goes there once, but
     * only when more than one task is queued.
     */
    private fun notifyAdded(listTask: List<Task<Book>>) {
        val listWithoutEpisodes = listTask.map { it.data.value!! }
            .filter { it.takeIf { book -> Objects.nonNull(book) }?.episodeInfo?.parentUuid == null }
        listWithoutEpisodes.forEach { book: Book ->
            downloadStatusNotifier.onCompleted(book)
        }
        if (queuedTasks.size > 1) {
            listTask.map { it.data.value!! }
                .mapNotNull { it.takeIf { book -> Objects.nonNull(book) }?.episodeInfo?.parentUuid }
                .toSet()
                .map { getBooksUsecase.getBook(it, true, false, false).toBlocking().first() }
                .forEach { book ->
                    downloadStatusNotifier.onCompleted(book!!)
                }
        }
    }

    /**
     * Works like notifyAdded but calls onStarted. The queue-size check here sees the queue after
     * the removal.
     */
    private fun notifyRemoved(listTask: List<Task<Book>>) {
        val listBooks = listTask.map { it.data.value!! }
        listBooks.filter { it.takeIf { book -> Objects.nonNull(book) }?.episodeInfo?.parentUuid == null }
            .forEach { downloadStatusNotifier.onStarted(it) }
        if (queuedTasks.size > 1) {
            val set = listBooks.mapNotNull { it.takeIf { book -> Objects.nonNull(book) }?.episodeInfo?.parentUuid }
                .toSet()
            val parentBooks = set.map { getBooksUsecase.getBook(it, true, false, false).toBlocking().first() }
            for (book in parentBooks) {
                downloadStatusNotifier.onStarted(book!!)
            }
        }
    }

    private fun notifyProgress(
        task: Task<Book>,
        progress: Progress
    ) {
        val book = task.data.value!!
        if (book.sourceType == "serial_episode") {
            // An episode without a parent uuid produces no progress report.
            val parentUuid = book.episodeInfo?.parentUuid ?: return
            // The parent book is loaded only when a serial progress value exists, that is, while
            // tasks are queued.
            calculateSerialProgress(parentUuid)?.let { serialProgress ->
                val parentBook = getBooksUsecase.getBook(parentUuid, true, false, false).toBlocking().first()
                downloadStatusNotifier.onProgress(parentBook!!, serialProgress.percent)
            }
        } else {
            // Any book that is not a serial episode reports its own task progress unchanged.
            downloadStatusNotifier.onProgress(book, progress.percent)
        }
    }

    private fun calculateSerialProgress(serialUuid: String): Progress? {
        // An empty queue gives null, so notifyProgress sends nothing for the serial.
        if (queuedTasks.isEmpty()) {
            return null
        }
        // Finished episodes of this serial, matched by parent uuid in runningTasks.
        val completedTasksForSerial =
            synchronized(this) {
                runningTasks.filter { it.data.value!!.episodeInfo?.parentUuid == serialUuid }.size
            }
        // Queued episodes of this serial, used as the divisor below.
        val runningTasksForSerial =
            synchronized(this) {
                queuedTasks.filter { it.data.value!!.episodeInfo?.parentUuid == serialUuid }.size
            }

        // In-flight progress is summed over this serial's episodes that have progress entries.
        val progressForSerialTasks =
            synchronized(this) { progressByTask.filter { it.key.data.value!!.episodeInfo?.parentUuid == serialUuid } }
        val progressForSerial: Double = synchronized(this) {
            progressForSerialTasks
                .let { tasks ->
                    if (tasks.isEmpty()) {
                        0.0
                    } else {
                        var sum = 0.0
                        tasks.values.forEach { sum += it.value }
                        sum
                    }
                }
        }
        // The result is completed/queued plus the summed in-flight progress divided by queued.
        // With 4 queued, 1 completed and in-flight 0.5 and 1.0, this is 1/4 + 1.5/4 = 0.625.
        return Progress(
            completedTasksForSerial * 1.0 / runningTasksForSerial + progressForSerial / runningTasksForSerial
        )
    }

    companion object {
        private const val STOP_OPTIMIZING_LIMIT = 10
    }
}
