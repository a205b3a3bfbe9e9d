/*
 * Wraps a throwable handler so every error is reported as handled, whatever the wrapped function
 * returns.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

internal class ResolvingThrowableHandler(
    private val function: (Throwable) -> Boolean
) : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean {
        function(throwable)
        return true
    }
}
