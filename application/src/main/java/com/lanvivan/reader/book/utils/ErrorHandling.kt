package com.lanvivan.reader.book.utils

import com.lanvivan.common.logger.Logger
import com.lanvivan.downloader.base.exception.DownloaderException
import io.reactivex.Single
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * flatMap that logs a failure of either step before passing it on.
 */
fun <T, R> Single<T>.withErrorHandler(mapper: (T) -> Single<R>): Single<R> =
    flatMap(mapper).doOnError { Logger.e("withErrorHandler", it) }

/**
 * A failure to reach the server: no connection, no name lookup, or no answer in time.
 */
val Throwable.isNetworkError: Boolean
    get() = this is UnknownHostException || this is ConnectException || this is SocketTimeoutException ||
        DownloaderException.isNetworkError(this)
