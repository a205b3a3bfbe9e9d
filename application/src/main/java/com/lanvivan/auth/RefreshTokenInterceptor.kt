/*
 * Adds a temporary auth token header to requests made while a session is open, and fetches and
 * stores a new token when the stored one is missing or expired. On a 401 it either signs the user
 * out, if the response is a logout response, or forces one refresh and retries the original
 * request once. Token fetches and sign-out share one lock across all instances. Without a token,
 * the request goes out unchanged.
 */
package com.lanvivan.auth

import android.app.Application
import android.content.Intent
import com.lanvivan.account.signOut
import com.lanvivan.account.session.SessionInfo
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.LaunchActivity
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.utils.NullResultException
import com.lanvivan.domain.usecase.auth.TemporaryTokenUsecase
import com.lanvivan.injection.sessionManager
import com.lanvivan.utils.isLogoutResponse
import okhttp3.Interceptor
import okhttp3.Response

class RefreshTokenInterceptor(private val application: Application) : Interceptor {

    private val temporaryTokenUsecase: TemporaryTokenUsecase by lazy {
        Lanvivan.from(application).applicationComponent.temporaryToken()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!application.sessionManager.isOpen) {
            return chain.proceed(chain.request())
        }
        var temporaryToken = application.sessionManager.currentSessionInfo.tempToken
        // A missing or expired token is fetched inside the shared lock. Any failure leaves the
        // token null, and only a NullResultException also signs the user out.
        if (temporaryToken == null || temporaryToken.isExpired()) {
            synchronized(lock) {
                temporaryToken = runCatching {
                    fetchTemporaryToken().also { updateSessionInfo(it) }
                }.onFailure {
                    if (it is NullResultException) {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, javaClass.simpleName, "There is no token in response, logout user", it)
                        }
                        logoutUser()
                    }
                }.getOrNull()
            }
        }
        // Here sessionInfo is the TempToken, and its header key and value are added to a copy of
        // the request; when no token was obtained, the original request is sent unchanged.
        temporaryToken?.let { sessionInfo ->
            val headerKey = sessionInfo.headerKey
            val tempAuthToken = sessionInfo.value
            val newRequest = chain.request().newBuilder()
                .addHeader(headerKey, tempAuthToken)
                .build()

            val newResponse = chain.proceed(newRequest)
            // A 401 is acted on only while the session is still open, and after a sign-out the 401
            // response itself is still returned.
            if (newResponse.code() == HTTP_UNAUTHORIZED && application.sessionManager.isOpen) {
                if (isLogoutResponse(newResponse)) {
                    val priority = Logger.Priority.WARNING
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, javaClass.simpleName, "intercept(): token expired and logout invoked", null)
                    }
                    logoutUser()
                } else {
                    newResponse.close()
                    // This refresh runs even if the stored token looks valid, and an exception
                    // from the fetch propagates out of intercept; the retry is made once and its
                    // response is returned whatever its code.
                    val (refreshTokenHeaderKey, refreshedTempAuthToken) = synchronized(lock) {
                        fetchTemporaryToken().also { updateSessionInfo(it) }
                    }
                    val retryRequest = chain.request().newBuilder()
                        .addHeader(refreshTokenHeaderKey, normalizeToken(refreshedTempAuthToken))
                        .build()
                    return chain.proceed(retryRequest)
                }
            }
            return newResponse
        } ?: return chain.proceed(chain.request())
    }

    // The prefix is empty, so the token is returned unchanged
    private fun normalizeToken(token: String): String {
        val prefix: String? = "".takeIf { it.isNotEmpty() }
        return prefix?.let { it + token } ?: token
    }

    private fun logoutUser() = synchronized(lock) {
        // Sign-out completes asynchronously, so the launch screen opens from the subscribe
        // callback rather than here.
        application.sessionManager.signOut().subscribe {
            openLaunchActivity(application = application)
        }
    }

    private fun fetchTemporaryToken(): SessionInfo.TempToken {
        val token = temporaryTokenUsecase.getTemporaryToken()
        return SessionInfo.TempToken(token.headerKey, token.value, token.expiresAfter.time)
    }

    private fun updateSessionInfo(token: SessionInfo.TempToken) {
        application.sessionManager.updateSession { it.copy(tempToken = token) }
    }

    companion object {

        private const val HTTP_UNAUTHORIZED = 401

        private val lock = Any()

        private fun openLaunchActivity(application: Application) {
            // Starting an activity from the application context needs NEW_TASK, and CLEAR_TASK
            // removes the existing task's activities.
            application.startActivity(LaunchActivity.createIntent(application).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }
}
