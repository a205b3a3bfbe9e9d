/*
 * Bundles the document and the services used alongside it into one value, so they can be passed
 * around together.
 */
package com.lanvivan.reader.book

import com.lanvivan.reader.book.eventTracking.CommonEventTracker
import com.lanvivan.reader.book.feature.history.ProgressHistoryManager
import com.lanvivan.reader.book.feature.numeration.PageNumerationStorage
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.ui.image.loader.IImageLoader

/**
 * As a data class, its equality and copy() cover all five properties, so copy(bookDocument =
 * other) swaps the document and keeps the rest.
 */
data class BookReaderConfiguration(
    val imageLoader: IImageLoader,
    val progressHistoryManager: ProgressHistoryManager,
    val bookDocument: Document,
    val pageNumerationStorage: PageNumerationStorage,
    val eventTracker: CommonEventTracker,
)
