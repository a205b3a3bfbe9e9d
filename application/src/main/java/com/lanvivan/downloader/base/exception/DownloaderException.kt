/*
 * Sealed hierarchy of downloader failures, so a `when` over its subtypes can be exhaustive. The
 * storage error keeps byte counts and derives the shortfall, and the server error keeps the HTTP
 * status code. The companion groups the network-related cases.
 */
package com.lanvivan.downloader.base.exception

import com.lanvivan.downloader.base.utils.toKilobytes
import retrofit2.HttpException

sealed class DownloaderException : Exception() {

    data class NetworkPolicyException(
        val useCellular: Boolean,
        val isWifiAvailable: Boolean,
        val isCellularAvailable: Boolean,
        override val cause: Throwable? = null
    ) : DownloaderException()

    data class TaskAlreadyFinishedException(override val cause: Throwable? = null) : DownloaderException()

    data class EntityExpiredException(override val cause: Throwable? = null) : DownloaderException()

    data class EntityNotFoundException(override val cause: Throwable? = null) : DownloaderException()

    data class StorageUnavailableException(override val cause: Throwable? = null) : DownloaderException()

    data class NetworkAvailabilityException(override val cause: Throwable? = null) : DownloaderException()

    data class OutOfSpaceStorageException(
        val freeSpaceBytes: Long,
        val requiredSpaceBytes: Long,
        val alreadyDownloadedBytes: Long,
        override val cause: Throwable? = null
    ) : DownloaderException() {
        /**
         * Prints the sizes in kilobytes via toKilobytes, instead of the raw byte fields that the
         * generated data-class toString would show.
         */
        override fun toString(): String {
            return "OutOfSpaceStorageException(" +
                    "freeSpaceKb=${freeSpaceBytes.toKilobytes()}, " +
                    "requiredSpaceKb=${requiredSpaceBytes.toKilobytes()}, " +
                    "alreadyDownloadedKb=${alreadyDownloadedBytes.toKilobytes()}, " +
                    "cause=$cause" +
                    ")"
        }

        /**
         * Bytes still lacking. For example, required 500, free 200 and already downloaded 100
         * gives 200; the value goes negative when free plus downloaded exceeds required.
         */
        val missingSpace
            get() = requiredSpaceBytes - freeSpaceBytes - alreadyDownloadedBytes

        val requiredSpace
            get() = requiredSpaceBytes
    }

    data class InternalServerErrorException(override val cause: HttpException) : DownloaderException() {
        /**
         * The status code is read once from the wrapped HttpException when the exception is built.
         */
        val statusCode = cause.code()
    }

    /**
     * This name shadows java.net.SocketTimeoutException, so the cause type is fully qualified.
     */
    data class SocketTimeoutException(override val cause: java.net.SocketTimeoutException) : DownloaderException()

    companion object {
        /**
         * Matches only these wrapper subtypes; a raw java.net.SocketTimeoutException or
         * HttpException returns false.
         */
        fun isNetworkError(throwable: Throwable): Boolean {
            return throwable is NetworkAvailabilityException ||
                    throwable is SocketTimeoutException ||
                    throwable is NetworkPolicyException
        }
    }
}
