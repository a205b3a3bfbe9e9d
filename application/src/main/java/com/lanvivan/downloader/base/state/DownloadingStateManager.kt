/*
 * Relays downloading events to registered observers. Each notify method writes a debug log and
 * then calls the matching callback on every observer, in the order they were added. The calls are
 * synchronous, so an observer that throws stops the remaining observers from hearing that event.
 */
package com.lanvivan.downloader.base.state

import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.logger.debug

class DownloadingStateManager<T>(
    baseName: String,
): IDownloadingStateManager<T> {

    private val logTag = "$baseName-DownloadingStateManager"
    private val observers: MutableList<IDownloadingStateObserver<T>> = mutableListOf()

    /**
     * Returns this manager so registrations can be chained; an observer added twice receives every
     * event twice.
     */
    override fun addObserver(observer: IDownloadingStateObserver<T>): IDownloadingStateManager<T> = apply {
        observers.add(observer)
    }

    override fun notifyAdded(listTask: List<Task<T>>) {
        debug(tag = logTag) { "notifyAdded()\ntask count = ${listTask.size}\ntasks = ${listTask.toString()}" }

        for (observer in observers) {
            observer.onTasksAdded(listTask)
        }
    }

    override fun notifyAllTaskComplete() {
        debug(tag = logTag) { "notifyAllTaskComplete()" }

        for (observer in observers) {
            observer.onAllComplete()
        }
    }

    override fun notifyStartLoading(task: Task<T>) {
        debug(tag = logTag) { "notifyStartLoading()\ntask = $task" }

        for (observer in observers) {
            observer.onTaskStart(task)
        }
    }

    /**
     * Reports a single task; the end of all tasks is reported separately through
     * notifyAllTaskComplete.
     */
    override fun notifyComplete(task: Task<T>) {
        debug(tag = logTag) { "notifyComplete()\ntask = $task" }

        for (observer in observers) {
            observer.onTaskComplete(task)
        }
    }

    /**
     * The Progress constructor has already clamped its value into 0.0..1.0.
     */
    override fun notifyProgressChanged(task: Task<T>, progress: Progress) {
        debug(tag = logTag) { "notifyProgressChanged()\ntask = $task,\nprogress = $progress" }

        for (observer in observers) {
            observer.onProgress(task, progress)
        }
    }

    /**
     * Observers receive cancellation through onTasksRemoved.
     */
    override fun notifyCancelled(listTask: List<Task<T>>) {
        debug(tag = logTag) { "notifyCancelled()\ntask count = ${listTask.size}\ntasks = ${listTask.toString()}" }

        for (observer in observers) {
            observer.onTasksRemoved(listTask)
        }
    }

    /**
     * Only the task is logged; the throwable is passed to observers without being logged.
     */
    override fun notifyError(task: Task<T>, throwable: Throwable) {
        debug(tag = logTag) { "notifyError()\ntask = $task" }

        for (observer in observers) {
            observer.onError(task, throwable)
        }
    }
}
