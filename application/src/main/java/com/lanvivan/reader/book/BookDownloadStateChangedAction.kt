package com.lanvivan.reader.book

/**
 * Reloads the presenter when the download state of the book changes.
 */
internal object BookDownloadStateChangedAction : (BaseReaderComponentsInitializer.ReaderComponents) -> Unit {
    /**
     * Stateless singleton; any download state change triggers a reload, whatever the new state.
     */
    override fun invoke(readerComponents: BaseReaderComponentsInitializer.ReaderComponents) {
        readerComponents.presenter.reload()
    }
}
