package com.lanvivan.downloader.base.resolver.server

import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.task.model.SessionDownloading

/**
 * True lets the caller retry the timed-out session; false means stop retrying.
 */
interface ISocketTimeoutErrorResolver<T> {

    /**
     * Blocking call. Resolve socket timeout
     * Returns false if this error is unresolvable
     */
    // TODO: Rewrite to completable
    @Throws(InterruptedException::class)
    fun resolve(
        session: SessionDownloading<T>,
        socketTimeoutException: DownloaderException.SocketTimeoutException
    ): Boolean
}
