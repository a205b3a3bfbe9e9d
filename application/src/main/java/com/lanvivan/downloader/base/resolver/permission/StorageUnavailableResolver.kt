/*
 * Has the storage availability helper ignore its storage error, then returns the helper's current
 * availability answer and logs it alongside the task.
 */
package com.lanvivan.downloader.base.resolver.permission

import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper
import com.lanvivan.downloader.base.utils.logger.debug

public class StorageUnavailableResolver<T>(
    private val storageAvailabilityHelper: IStorageAvailabilityHelper
) : IStorageUnavailableResolver<T> {

    companion object {
        private val TAG = "StorageUnavailableResolver"
    }

    override fun resolve(task: Task<T>): Boolean {
        // Runs before the check, so the result reflects the helper's state after the error is
        // ignored.
        storageAvailabilityHelper.ignoreStorageError()
        val resolved = storageAvailabilityHelper.isStorageAvailable()
        debug(TAG) {
            "resolve(): task = $task\n" +
                    "storage is ${if (resolved) "available" else "unavailable"}"
        }

        return resolved
    }
}
