/*
 * Allows one retry per download session after a socket timeout. The first timeout for a session
 * uuid records it and sleeps three seconds before returning true, and any later timeout for that
 * uuid returns false at once.
 */
package com.lanvivan.downloader.base.resolver.server

import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.task.model.SessionDownloading
import com.lanvivan.downloader.base.utils.logger.debug

class SocketTimeoutErrorResolver<T>(baseName: String) : ISocketTimeoutErrorResolver<T> {

    private val logTag = "$baseName-SocketTimeoutErrorResolver"

    // ids of sessions that were already retried once
    private val retriedSessions = hashSetOf<String>()

    /**
     * Blocking call. Resolve socket timeout
     * Returns false if this error is unresolvable
     */
    @Throws(InterruptedException::class)
    override fun resolve(
        session: SessionDownloading<T>,
        socketTimeoutException: DownloaderException.SocketTimeoutException
    ): Boolean {
        return if (retriedSessions.contains(session.uuid)) {
            debug(logTag) {
                "resolve(): ignore error, session = $session,\n" +
                        "exception = $socketTimeoutException"
            }

            false
        } else {
            debug(logTag) {
                "resolve(), session = $session,\n" +
                        "exception = $socketTimeoutException"
            }
            // Recorded before sleeping, so even if the sleep is interrupted the session counts as
            // retried and its next timeout returns false.
            retriedSessions.add(session.uuid)
            Thread.sleep(3000)

            true
        }
    }

    companion object
}
