/*
 * Callbacks for task lifecycle events: batches added, a task started, progress, completion or
 * error, batches cancelled, and an idle signal.
 */
package com.lanvivan.downloader.base.task

import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.model.Task

interface TaskStateListener<T> {

    fun onTasksAdded(listTask: List<Task<T>>)

    fun onTaskStarted(task: Task<T>)

    fun onTaskProgress(task: Task<T>, progress: Progress)

    fun onTaskCompleted(task: Task<T>)

    fun onTasksCancelled(listTask: List<Task<T>>)

    fun onIdle()

    fun onTaskError(task: Task<T>, throwable: Throwable)
}
