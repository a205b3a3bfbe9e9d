/*
 * Callback contract for download state: listeners receive task lifecycle and progress events, and
 * only onTasksRemoved and onError must be implemented.
 */
package com.lanvivan.downloader.base.state.observers

import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.model.Task

interface IDownloadingStateObserver<T> {

    fun onProgress(task: Task<T>, progress: Progress) {}

    fun onTasksAdded(listTask: List<Task<T>>) {}

    fun onTasksRemoved(listTask: List<Task<T>>)

    fun onError(task: Task<T>, throwable: Throwable)

    fun onAllComplete() {}

    fun onTaskComplete(task: Task<T>) {}

    fun onTaskStart(task: Task<T>) {}
}
