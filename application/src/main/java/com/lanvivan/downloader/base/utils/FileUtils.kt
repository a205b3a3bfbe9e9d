/*
 * Checks a directory's free space before a download and throws a storage exception when the bytes
 * still needed would not fit.
 */
package com.lanvivan.downloader.base.utils

import com.lanvivan.downloader.base.exception.DownloaderException
import java.io.File

/**
 * Throws [DownloaderException.OutOfSpaceStorageException] if there is not enough space to download file.
 */
fun File.throwIfNotEnoughSpace(
    requiredBytes: Long,
    alreadyDownloadedBytes: Long = 0,
    cause: Throwable? = null
) {
    // A path that is not a directory fails here with IllegalArgumentException.
    require(isDirectory) {
        "Use throwIfNotEnoughSpace() only for directories"
    }
    val availableBytes = getAvailableSpace()
    // Equality also throws: required 100, already 40 and available 60 give 60 <= 60.
    if (availableBytes <= requiredBytes - alreadyDownloadedBytes) {
        throw DownloaderException.OutOfSpaceStorageException(
            availableBytes,
            requiredBytes,
            alreadyDownloadedBytes,
            cause,
        )
    }
}
