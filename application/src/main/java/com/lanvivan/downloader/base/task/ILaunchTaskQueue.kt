/*
 * Contract for a queue that runs tasks through a caller-supplied function and cancels them by uuid
 * or all at once, returning the cancelled tasks. It also reports the active tasks and completed
 * count, and exposes its handler wrapper.
 */
package com.lanvivan.downloader.base.task

import com.lanvivan.downloader.base.handler.IHandlerWrapper
import com.lanvivan.downloader.base.task.model.Task

interface ILaunchTaskQueue<T> {

    fun cancelAll(): List<Task<T>>

    fun cancelTasks(listTaskUuid: List<String>): List<Task<T>>

    fun setActionTaskStateListener(listener: TaskStateListener<T>)

    fun getHandlerWrapper(): IHandlerWrapper<T>

    fun submit(listTask: List<Task<T>>, runTask: (Task<T>) -> Unit)

    fun getCompletedTaskCount(): Int

    fun getActiveTasks(): List<Task<T>>
}
