package com.lanvivan.reader.comics.ui

import io.reactivex.functions.Consumer

private class ComicsReaderPresenterDispatchCancel(
    private val presenter: ComicsReaderPresenter
) : Consumer<PageRequest> {
    /**
     * Each emitted request is passed to cancelLoading as is.
     */
    override fun accept(request: PageRequest) {
        presenter.cancelLoading(request)
    }
}
