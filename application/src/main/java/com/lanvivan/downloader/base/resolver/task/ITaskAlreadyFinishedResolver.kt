package com.lanvivan.downloader.base.resolver.task

import com.lanvivan.downloader.base.task.model.Task

/**
 * Handles a task found already finished; the result decides whether loading restarts.
 */
interface ITaskAlreadyFinishedResolver<T> {

    /**
     * @return true, if need restart receive data from loader,
     * false, otherwise
     */
    fun resolve(task: Task<T>): Boolean
}
