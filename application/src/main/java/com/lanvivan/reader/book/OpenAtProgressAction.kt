/*
 * Turns the progress value into a ProgressParam with its flag set to false. It hands that to the
 * fragment's openReader along with the components' presenter and progress history manager, and the
 * fragment's reading state at invoke time.
 */
package com.lanvivan.reader.book

/**
 * Opens the reader at the given progress.
 */
internal class OpenAtProgressAction(
    private val progress: Double,
    private val fragment: BookReaderFragment
) : (BaseReaderComponentsInitializer.ReaderComponents) -> Unit {
    override fun invoke(readerComponents: BaseReaderComponentsInitializer.ReaderComponents) {
        val param = OpenAt.ProgressParam(progress, false)
        val presenter = readerComponents.presenter
        val progressHistoryManager = readerComponents.progressHistoryManager
        fragment.openReader(param, presenter, progressHistoryManager, fragment.readingState)
    }
}
