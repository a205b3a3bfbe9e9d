/*
 * Handles a missing-entity error by deleting the task, looked up by uuid, from data storage and
 * then reporting false.
 */
package com.lanvivan.downloader.base.resolver.client

import com.lanvivan.downloader.base.storage.IDataStorage
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.logger.debug

internal class EntityNotFoundResolver<T>(
    baseName: String,
    private val dataStorage: IDataStorage<T>
) : IEntityNotFoundResolver<T> {

    private val tag = "$baseName-EntityNotFoundResolver"

    override fun resolve(task: Task<T>): Boolean {
        debug(tag) { "resolve(): task = $task \nremove task from data storage \nthread = ${Thread.currentThread()}" }
        // Waits on the removal through await() before returning, so the deletion has been
        // requested before the caller gets false.
        dataStorage.removeTaskByUuid(task.uuid).await()
        return false
    }
}
