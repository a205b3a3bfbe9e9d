/*
 * Contract for turning a session and its DownloaderException into a Boolean outcome;
 * implementations may throw InterruptedException.
 */
package com.lanvivan.downloader.base.resolver

import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.task.model.SessionDownloading

interface IExceptionResolver<T> {

    @Throws(InterruptedException::class)
    fun resolve(session: SessionDownloading<T>, exception: DownloaderException): Boolean
}
