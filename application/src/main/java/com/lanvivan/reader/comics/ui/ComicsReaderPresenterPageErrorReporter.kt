/*
 * Error consumer that wraps a failure, with the page position, ratio and color fixed at
 * construction, into a PageError and pushes it to the relay.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.reader.comics.ui.page.PageError
import com.jakewharton.rxrelay2.Relay
import io.reactivex.functions.Consumer

private class ComicsReaderPresenterPageErrorReporter(
    private val relay: Relay<PageError>,
    private val position: Int,
    private val ratio: Double,
    private val color: Int
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        relay.accept(
            PageError(position, ratio, color, e)
        )
    }
}
