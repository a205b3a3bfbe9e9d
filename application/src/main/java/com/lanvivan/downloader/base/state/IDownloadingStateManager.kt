/*
 * Declares how download lifecycle events (tasks added, started, progressed, completed, cancelled
 * or failed, and all tasks finished) are published to observers; addObserver returns the manager
 * so registrations can be chained.
 */
package com.lanvivan.downloader.base.state

import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.task.model.Task

interface IDownloadingStateManager<T> {

    fun addObserver(observer: IDownloadingStateObserver<T>): IDownloadingStateManager<T>

    fun notifyAdded(listTask: List<Task<T>>)

    fun notifyAllTaskComplete()

    fun notifyStartLoading(task: Task<T>)

    fun notifyComplete(task: Task<T>)

    fun notifyProgressChanged(task: Task<T>, progress: Progress)

    fun notifyCancelled(listTask: List<Task<T>>)

    fun notifyError(task: Task<T>, throwable: Throwable)
}
