package com.lanvivan.downloader.base.resolver.server

import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.task.model.SessionDownloading

/**
 * True tells the caller it may retry the session; false means give up.
 */
interface IInternalServerErrorResolver<T> {

    /**
     * Blocking call. Resolve internal server error
     * Returns false if this error is unresolvable
     */
    // TODO: Rewrite to completable
    @Throws(InterruptedException::class)
    fun resolve(
        session: SessionDownloading<T>,
        internalServerErrorException: DownloaderException.InternalServerErrorException
    ): Boolean
}
