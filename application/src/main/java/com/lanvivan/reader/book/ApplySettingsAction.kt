package com.lanvivan.reader.book

/**
 * Applies a settings snapshot to the presenter and updates the bookmark manager.
 */
internal class ApplySettingsAction(private val snapshot: BookReaderSettings.BookReaderSettingsSnapshot) : (BaseReaderComponentsInitializer.ReaderComponents) -> Unit {
    override fun invoke(readerComponents: BaseReaderComponentsInitializer.ReaderComponents) {
        // false selects the update without a preview; glasses images are refreshed only after the
        // presenter has the new snapshot.
        readerComponents.presenter.updateSettings(snapshot, false)
        readerComponents.bookmarkManager.updateGlassesImages()
    }
}
