package com.lanvivan.reader.comics.ui

import io.reactivex.functions.Consumer

private class ComicsReaderPresenterDispatchCancel(
    private val presenter: ComicsReaderPresenter
) : Consumer<PageRequest> {
    /**
     * Each emitted request is passed to removePageRequest as is.
     */
    override fun accept(request: PageRequest) {
        presenter.removePageRequest(request)
    }
}
