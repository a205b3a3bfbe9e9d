/*
 * Retries the unchanged request while the response code stays 202, sleeping on the calling thread
 * before each retry and closing the previous response. The last response is returned whatever its
 * code.
 */
package com.lanvivan.auth

import java.util.concurrent.TimeUnit
import kotlin.math.pow
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor : Interceptor {

    // Repeats the request while the server answers 202 Accepted
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        // Counts retries only, so at most four requests are sent.
        var retryAttemptsCount = 0
        while (response.code() == 202 && retryAttemptsCount < MAX_RETRY_ATTEMPTS_COUNT) {
            TimeUnit.MILLISECONDS.sleep(computeRetryDelay(retryAttemptsCount))
            retryAttemptsCount++
            response.close()
            response = chain.proceed(request)
        }
        return response
    }

    // 4 s, 9 s, 16 s
    private fun computeRetryDelay(retryAttemptsCount: Int): Long =
        (retryAttemptsCount + 2.0).pow(2).toLong() * 1000L

    companion object {
        private const val MAX_RETRY_ATTEMPTS_COUNT = 3
    }
}
