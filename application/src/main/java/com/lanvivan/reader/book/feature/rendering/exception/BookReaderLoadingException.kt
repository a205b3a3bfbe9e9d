/*
 * Failures that can stop the book reader from loading, split into network availability problems
 * and everything else, each optionally carrying its cause.
 */
package com.lanvivan.reader.book.feature.rendering.exception

sealed class BookReaderLoadingException : Exception() {
    data class NetworkAvailabilityException(override val cause: Throwable? = null) : BookReaderLoadingException()
    data class UndefinedLoadingException(override val cause: Throwable? = null) : BookReaderLoadingException()
}
