/*
 * Tracks the tasks that are currently running, so callers can ask whether a task UUID is in
 * progress. A task joins the set when it starts and leaves it when it completes, fails or is
 * removed.
 */
package com.lanvivan.downloader.base.state.observers

import com.lanvivan.downloader.base.state.IMonitorState
import com.lanvivan.downloader.base.task.model.Task
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class MonitorStateObserver<T> : IMonitorState<T> {

    /**
     * Each add or remove builds a new set with plus or minus and reassigns this reference.
     */
    private var tasks: Set<Task<T>> = Collections.newSetFromMap(ConcurrentHashMap<Task<T>, Boolean>())

    private fun addTask(task: Task<T>) {
        tasks = tasks.plus(task)
    }

    private fun removeTasks(listTask: List<Task<T>>) {
        tasks = tasks.minus(listTask)
    }

    /**
     * Linear scan that matches on uuid and returns false when no task is running.
     */
    override fun isTaskInProgress(taskUuid: String): Boolean =
        tasks.firstOrNull { it.uuid == taskUuid } != null

    override fun onTasksRemoved(listTask: List<Task<T>>) {
        removeTasks(listTask)
    }

    override fun onError(task: Task<T>, throwable: Throwable) {
        removeTasks(listOf(task))
    }

    override fun onTaskComplete(task: Task<T>) {
        removeTasks(listOf(task))
    }

    override fun onTaskStart(task: Task<T>) {
        addTask(task)
    }
}
