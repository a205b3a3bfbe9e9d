/*
 * Drives the download session's notifications from the observer callbacks. notifyPrepare records
 * the start time and starts the foreground service with a zero-progress notification. Later events
 * update the running, added and completed task collections and repost a progress notification.
 * onAllComplete stops the foreground service, shows completion content and resets the per-run
 * state. Every method that changes state is @Synchronized on the instance, so the plain linked
 * collections are changed under one lock, and each post is skipped while isSessionOpen() returns
 * false.
 */
package com.lanvivan.downloader.base.state.observers

import android.app.Notification
import android.content.Context
import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.notification.INotificationContentProvider
import com.lanvivan.downloader.base.notification.createNotification
import com.lanvivan.downloader.base.notification.createProgressNotification
import com.lanvivan.downloader.base.notification.NotificationParams
import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.checkMainThread
import com.lanvivan.downloader.base.utils.ignore
import com.lanvivan.downloader.base.utils.roundDouble
import com.lanvivan.downloader.base.utils.logger.verbose
import com.lanvivan.downloader.base.utils.logger.warning
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class NotificationStateObserver<T>(
    baseName: String,
    private val context: Context,
    private val contentProvider: INotificationContentProvider<T>,
    private val showNotificationAction: (notificationId: Int, notification: Notification) -> Unit,
    private val startForegroundAction: (notificationsId: Int, notification: Notification, reason: String) -> Unit,
    private val stopForegroundAction: (removeNotification: Boolean, reason: String) -> Unit,
    private val isSessionOpen: () -> Boolean,
    private val notificationParams: NotificationParams
) : IDownloadingStateObserver<T> {

    private val tag = "$baseName-NotificationStateObserver"

    /**
     * Changes only in onTasksAdded and onTasksRemoved, and is the denominator for
     * calculateProgress.
     */
    private val totalTaskCount = AtomicInteger()
    /**
     * Latest progress of each running task: seeded with 0.0 on start, dropped on completion or
     * removal, and cleared in onAllComplete.
     */
    private val progressByTask = linkedMapOf<Task<T>, Progress>()
    /**
     * Each completed task counts as a full share in calculateProgress, and the set is emptied in
     * onAllComplete.
     */
    private val completedTasks = linkedSetOf<Task<T>>()
    /**
     * Passed to the progress content provider and, unlike the other collections, kept across
     * onAllComplete.
     */
    private val addedTasks = linkedSetOf<Task<T>>()
    /**
     * Long.MIN_VALUE stands for no prepared session; notifyPrepare sets it, and progress
     * notifications use it as their when value.
     */
    private var startTime: Long = Long.MIN_VALUE

    private var lastProgress: Double = Double.NEGATIVE_INFINITY
    /**
     * When true, progress posts are suppressed until onTasksAdded clears it.
     */
    private var allTasksCompleted = AtomicBoolean()

    private fun calculateProgress(): Double {
        val totalTaskCount = totalTaskCount.get()
        // With no tasks counted, this returns 0.0 before any division by zero.
        if (totalTaskCount == 0) return 0.0

        val totalProgress = if (progressByTask.isEmpty()) {
            0.0
        } else {
            progressByTask.values.sumOf { it.value }
        }

        // The running tasks' sum is scaled by the total, and each completed task adds 1/total.
        // Example: 4 tasks, running at 0.5 and 0.3, 1 completed gives 0.8/4 + 0.25 = 0.45.
        return (
            totalProgress / totalTaskCount +
                (1.0 / totalTaskCount.toDouble()) * completedTasks.size
        ).roundDouble(2)
    }

    /**
     * Shows the provider's completion content for the final completed set, or nothing when the
     * provider returns null.
     */
    private fun notifyComplete() {
        if (!isSessionOpen()) return

        val completedTaskCount = completedTasks.size

        verbose(tag) { "notifyComplete(): completedTaskCount = $completedTaskCount" }

        val content = contentProvider.getCompletedContent(completedTasks)
        if (content != null) {
            val notification = content.createNotification(
                context = context,
                channelId = notificationParams.channelId,
                smallIcon = notificationParams.smallIconResId,
            )
            showNotificationAction(content.id, notification)
        }
    }

    /**
     * Uses the provider's error content, and posts nothing if it is null.
     */
    private fun notifyOutOfSpace() {
        if (!isSessionOpen()) return

        verbose(tag) { "notifyOutOfSpace()" }

        val content = contentProvider.getErrorContent()

        if (content != null) {
            val notification = content.createNotification(
                context = context,
                channelId = notificationParams.channelId,
                smallIcon = notificationParams.smallIconResId,
            )
            showNotificationAction(content.id, notification)
        }
    }

    private fun notifyProgress() {
        if (!isSessionOpen()) {
            warning(tag) { "notifyProgress(): notification was ignored, because session is closed" }
            return
        }

        // Once onAllComplete sets this flag, later progress events post nothing until tasks are added again.
        if (allTasksCompleted.get()) {
            warning(tag) { "notifyProgress(): notification was ignored, because all task was completed" }
            return
        }

        // The provider gets the current completed and added sets; unlike the other content calls,
        // its result is used without a null check.
        val content = contentProvider.getProgressContent(completedTasks, addedTasks)

        lastProgress = calculateProgress()
        val notification = content.createProgressNotification(
            context = context,
            currentProgress = lastProgress,
            whenValue = startTime,
            channelId = notificationParams.channelId,
        )

        showNotificationAction(content.id, notification)
    }

    /**
     * This case is shown with the provider's finished content.
     */
    private fun notifyStoragePermissionUnavailable() {
        if (!isSessionOpen()) return

        verbose(tag) { "notifyStoragePermissionUnavailable()" }

        val content = contentProvider.getFinishedContent()

        if (content != null) {
            val notification = content.createNotification(
                context = context,
                channelId = notificationParams.channelId,
                smallIcon = notificationParams.smallIconResId,
            )
            showNotificationAction(content.id, notification)
        }
    }

    @Synchronized
    override fun onError(task: Task<T>, throwable: Throwable) {
        // Only the two storage failures post a notification; other throwables change nothing here.
        when (throwable) {
            is DownloaderException.OutOfSpaceStorageException -> notifyOutOfSpace()
            is DownloaderException.StorageUnavailableException -> notifyStoragePermissionUnavailable()
            else -> ignore()
        }
    }

    @Synchronized
    override fun onProgress(task: Task<T>, progress: Progress) {
        // Overwrites any earlier value, and adds the task even if onTaskStart was not seen.
        progressByTask[task] = progress
        notifyProgress()
    }

    @Synchronized
    override fun onTasksAdded(listTask: List<Task<T>>) {
        // Counts every list entry, duplicates included, while addedTasks keeps one entry per task.
        totalTaskCount.addAndGet(listTask.size)
        allTasksCompleted.set(false)
        addedTasks.addAll(listTask.toSet())
        notifyProgress()
    }

    @Synchronized
    override fun onTasksRemoved(listTask: List<Task<T>>) {
        progressByTask.keys.removeAll(listTask)
        totalTaskCount.addAndGet(-listTask.size)
        addedTasks.removeAll(listTask.toSet())
        notifyProgress()
    }

    @Synchronized
    override fun onAllComplete() {
        // Setting the flag first makes any later progress events post nothing.
        allTasksCompleted.set(true)
        // Stops foreground and removes its notification before the completion notification is
        // shown.
        stopForegroundAction(true, "onAllTasksComplete()")
        startTime = Long.MIN_VALUE
        // Runs before the clears below so that the provider still sees this run's completed tasks.
        notifyComplete()
        progressByTask.clear()
        completedTasks.clear()
        /**
         * Keep addedTasks unchanged
         */
    }

    @Synchronized
    override fun onTaskComplete(task: Task<T>) {
        // Moving the task from running to completed raises its share to a full 1/total. Example:
        // with 2 tasks, one at 0.6 gives 0.3; once it completes, it gives 0.5.
        progressByTask.remove(task)
        completedTasks.add(task)
        notifyProgress()
    }

    @Synchronized
    override fun onTaskStart(task: Task<T>) {
        // Only seeds the progress entry; no notification is posted until the first progress event.
        progressByTask[task] = Progress(0.0)
    }

    @Synchronized
    fun notifyPrepare() {
        checkMainThread()
        startTime = System.currentTimeMillis()
        val defaultContent = contentProvider.getDefaultContent()
        val notification = defaultContent.createProgressNotification(
            context = context,
            currentProgress = 0.0,
            whenValue = startTime,
            channelId = notificationParams.channelId,
        )
        startForegroundAction(defaultContent.id, notification, "onPrepare()")
    }
}
