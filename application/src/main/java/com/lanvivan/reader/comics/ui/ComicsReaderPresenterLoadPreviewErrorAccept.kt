/*
 * Turns a preview load failure into a PageError that carries the page position, ratio, color and
 * throwable, then pushes it into the relay.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.reader.comics.ui.page.PageError
import com.jakewharton.rxrelay2.Relay

internal class ComicsReaderPresenterLoadPreviewErrorAccept(
    private val relay: Relay<Any>,
    private val position: Int,
    private val ratio: Double,
    private val color: Int
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        relay.accept(PageError(position, ratio, color, e))
    }
}
