/*
 * Fetches a temporary token from AuthRepository synchronously on the caller's thread, since
 * BaseUsecase gets no schedulers. It logs the request, the success and any failure.
 */
package com.lanvivan.domain.usecase.auth

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.auth.TemporaryToken
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.BaseUsecase
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TemporaryTokenUsecase @Inject constructor(private val repository: AuthRepository) : BaseUsecase(null, null) {

    @Throws(IOException::class)
    fun getTemporaryToken(): TemporaryToken = try {
        val requestPriority = Logger.Priority.DEBUG
        if (requestPriority >= Logger.minPriority) {
            Logger.log(requestPriority, TAG, "get(): request temp token", null)
        }
        // The success log leaves the token itself out of the message.
        repository.getTemporaryToken()
            .apply {
                val priority = Logger.Priority.VERBOSE
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "get(): temp token received", null)
                }
            }
    } catch (cause: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "get()", cause)
        }
        // The same Throwable is rethrown, so callers may also see unchecked exceptions besides
        // IOException.
        throw cause
    }

    companion object {
        private const val TAG = "TemporaryTokenUsecase"
    }
}
