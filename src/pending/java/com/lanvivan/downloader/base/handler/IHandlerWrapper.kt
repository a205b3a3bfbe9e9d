package com.lanvivan.downloader.base.handler

import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.TaskStateListener
import com.lanvivan.downloader.base.task.model.Task

/**
 * Forwards downloader task events to listener.
 */
interface IHandlerWrapper<T> {

    /**
     * Events dispatched while this is null are dropped, not queued.
     */
    var listener: TaskStateListener?

    fun sendTaskList(listTask: List<Task>)

    fun sendProgress(task: Task, progress: Progress)

    fun sendTask(task: Task)

    fun sendTaskListUpdate(listTask: List<Task>)

    /**
     * Sends a message without data.
     */
    fun sendFinish()

    fun sendError(task: Task, throwable: Throwable)

    fun sendTaskStarted(task: Task)

}
