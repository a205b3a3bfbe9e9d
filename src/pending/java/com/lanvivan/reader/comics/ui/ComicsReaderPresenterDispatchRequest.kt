package com.lanvivan.reader.comics.ui

import io.reactivex.functions.Consumer
import kotlin.Pair

private class ComicsReaderPresenterDispatchRequest(
    private val presenter: ComicsReaderPresenter
) : Consumer<Pair<Int, Int>> {
    /**
     * Passes each pair unchanged to handleRequest without inspecting it.
     */
    override fun accept(pair: Pair<Int, Int>) {
        presenter.handleRequest(pair)
    }
}
