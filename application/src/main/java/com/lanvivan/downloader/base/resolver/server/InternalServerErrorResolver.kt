/*
 * Decides whether a download session should retry after an internal server error, allowing a
 * bounded number of retries per session. Each accepted error is recorded under the session's uuid
 * in an in-memory map, and resolve sleeps two seconds before returning true; once the limit is
 * passed it returns false without sleeping. Entries are never removed here, so counts last for the
 * resolver's lifetime.
 */
package com.lanvivan.downloader.base.resolver.server

import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.task.model.SessionDownloading
import com.lanvivan.downloader.base.utils.logger.debug

class InternalServerErrorResolver<T>(baseName: String) : IInternalServerErrorResolver<T> {

    private val logTag = "$baseName-InternalServerErrorResolver"

    // sessionId -> error list
    private val errorsBySession = hashMapOf<String, MutableList<ServerErrorInfo>>()

    private fun shouldResolveError(
        session: SessionDownloading<T>,
        internalServerErrorException: DownloaderException.InternalServerErrorException
    ): Boolean {
        val errorList = errorsBySession.getOrPut(session.uuid) { mutableListOf() }
        // The size is checked before adding, so with RETRY_LIMIT = 2 the sizes 0, 1 and 2 pass:
        // three errors are accepted, and the fourth for the same session returns false.
        val shouldResolve = (errorList.size <= RETRY_LIMIT)

        debug(logTag) {
            "shouldResolveError():\n" +
                    "session = ${session.uuid}" + ",\n" +
                    "exception = $internalServerErrorException" + ",\n" +
                    "errorCount = ${errorList.size}"
        }

        if (shouldResolve) {
            val errorInfo = createErrorInfo(internalServerErrorException)
            errorList.add(errorInfo)
        }
        return shouldResolve
    }

    private fun createErrorInfo(internalServerErrorException: DownloaderException.InternalServerErrorException): ServerErrorInfo {
        return ServerErrorInfo(internalServerErrorException.statusCode, System.currentTimeMillis())
    }

    /**
     * Blocking call. Resolve internal server error
     * Returns false if this error is unresolvable
     */
    @Throws(InterruptedException::class)
    override fun resolve(
        session: SessionDownloading<T>,
        internalServerErrorException: DownloaderException.InternalServerErrorException
    ): Boolean {
        return if (shouldResolveError(session, internalServerErrorException)) {
            debug(logTag) {
                "resolve(), session = $session,\n" +
                        "exception = $internalServerErrorException"
            }
            // Pause before the caller retries; an interrupt here propagates as
            // InterruptedException.
            Thread.sleep(2000)
            true
        } else {
            debug(logTag) {
                "resolve(): ignore error, session = $session,\n" +
                        "exception = $internalServerErrorException"
            }
            false
        }
    }

    /**
     * Only the status code and time are kept, and only the list's size decides the outcome.
     */
    private data class ServerErrorInfo(val code: Int, val timeMillis: Long)

    companion object {
        private const val RETRY_LIMIT = 2
    }
}
