/*
 * Handles a task found already finished by removing it from the data storage by uuid, and always
 * answers false so its data is not received again.
 */
package com.lanvivan.downloader.base.resolver.task

import com.lanvivan.downloader.base.storage.IDataStorage
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.logger.debug

class TaskAlreadyFinishedResolver<T>(
    baseName: String,
    private val dataStorage: IDataStorage<T>,
) : ITaskAlreadyFinishedResolver<T> {

    private val logTag = "$baseName-TaskAlreadyFinishedResolver"

    override fun resolve(task: Task<T>): Boolean {
        debug(tag = logTag) { "resolve(): task = $task \nremove task from data storage \nthread = ${Thread.currentThread()}" }

        // await makes resolve return only after the removal has finished.
        dataStorage.removeTaskByUuid(task.uuid).await()

        return false
    }
}
