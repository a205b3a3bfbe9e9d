package com.lanvivan.downloader.base.state.observers

import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.model.Task

/**
 * Implementers must supply onTasksRemoved and onError; every other callback defaults to doing
 * nothing.
 */
interface IDownloadingStateObserver<T> {

    fun onProgress(task: Task, progress: Progress) {}

    fun onTasksAdded(listTask: List<Task>) {}

    fun onTasksRemoved(listTask: List<Task>)

    fun onError(task: Task, throwable: Throwable)

    fun onAllComplete() {}

    fun onTaskComplete(task: Task) {}

    fun onTaskStart(task: Task) {}
}
