package com.lanvivan.downloader.base.task

import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.model.Task

/**
 * Receives task lifecycle events: batch events carry lists, per-task events one task.
 */
interface TaskStateListener<T> {

    fun onTasksAdded(listTask: List<Task>)

    fun onTaskStarted(task: Task)

    fun onTaskProgress(task: Task, progress: Progress)

    fun onTaskCompleted(task: Task)

    fun onTasksCancelled(listTask: List<Task>)

    fun onIdle()

    fun onTaskError(task: Task, throwable: Throwable)
}
