/*
 * Checks storage availability and tells storage failures from other throwables.
 */
package com.lanvivan.downloader.base.utils

interface IStorageAvailabilityHelper {
    fun isStorageAvailable(): Boolean
    fun ignoreStorageError()
    fun isStorageError(throwable: Throwable): Boolean

}
