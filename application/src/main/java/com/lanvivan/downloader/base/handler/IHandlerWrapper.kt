/*
 * Describes posting task lifecycle events, such as additions, start, progress, errors, removals
 * and idle, to a TaskStateListener. Delivery may happen on a different thread from the caller's.
 */
package com.lanvivan.downloader.base.handler

import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.TaskStateListener
import com.lanvivan.downloader.base.task.model.Task

interface IHandlerWrapper<T> {

    /**
     * The listener that receives the events; when it is null, events are dropped.
     */
    var listener: TaskStateListener<T>?

    fun sendTaskList(listTask: List<Task<T>>)

    fun sendProgress(task: Task<T>, progress: Progress)

    fun sendTask(task: Task<T>)

    fun sendTaskListUpdate(listTask: List<Task<T>>)

    /**
     * Sends a message without data.
     */
    fun sendFinish()

    fun sendError(task: Task<T>, throwable: Throwable)

    fun sendTaskStarted(task: Task<T>)

}
