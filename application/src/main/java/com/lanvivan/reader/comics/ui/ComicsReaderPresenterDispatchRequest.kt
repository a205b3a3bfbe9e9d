/*
 * Consumer that passes each emitted pair of a page request and its reply relay unchanged to the
 * presenter's handleRequest.
 */
package com.lanvivan.reader.comics.ui

import com.jakewharton.rxrelay2.Relay
import io.reactivex.functions.Consumer
import kotlin.Pair

private class ComicsReaderPresenterDispatchRequest(
    private val presenter: ComicsReaderPresenter
) : Consumer<Pair<PageRequest, Relay<Any>>> {
    override fun accept(pair: Pair<PageRequest, Relay<Any>>) {
        presenter.handleRequest(pair)
    }
}
