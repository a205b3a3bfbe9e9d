package com.lanvivan.downloader.base.state

import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.task.model.Task

/**
 * Publishes downloader events: tasks added, started, progressed, completed, cancelled, failed, and
 * all complete.
 */
interface IDownloadingStateManager<T> {

    fun addObserver(observer: IDownloadingStateObserver<T>): IDownloadingStateManager<T>

    fun notifyAdded(listTask: List<Task>)

    fun notifyAllTaskComplete()

    fun notifyStartLoading(task: Task)

    fun notifyComplete(task: Task)

    fun notifyProgressChanged(task: Task, progress: Progress)

    fun notifyCancelled(listTask: List<Task>)

    fun notifyError(task: Task, throwable: Throwable)
}
