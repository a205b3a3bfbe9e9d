/*
 * Builds a ChapterParam from the item id and chapter tag with fromHistory set to false. It passes
 * it to the fragment's openReaderAt together with the components' presenter, the progress history
 * manager and the fragment's current reading state.
 */
package com.lanvivan.reader.book

/**
 * Opens the reader at the given chapter.
 */
internal class OpenAtChapterAction(
    private val itemId: String,
    private val chapterTag: String,
    private val fragment: BookReaderFragment
) : (BaseReaderComponentsInitializer.ReaderComponents) -> Unit {
    override fun invoke(readerComponents: BaseReaderComponentsInitializer.ReaderComponents) {
        val param = OpenAt.ChapterParam(itemId, chapterTag, fromHistory = false)
        val presenter = readerComponents.presenter
        val progressHistoryManager = readerComponents.progressHistoryManager
        fragment.openReaderAt(param, presenter, progressHistoryManager, fragment.readingState)
    }
}
