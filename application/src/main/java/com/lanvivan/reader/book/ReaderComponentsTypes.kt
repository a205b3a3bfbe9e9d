package com.lanvivan.reader.book

import android.widget.ImageView
import com.lanvivan.reader.book.feature.history.ProgressHistoryManager
import com.lanvivan.reader.book.tracking.BookProgressChanges

/** Hands the reader's progress to the screen with the history and page numbering state. */
typealias ProgressReporter = (progress: Double, progressHistoryInfo: ProgressHistoryManager.ProgressHistoryInfo?, pageNumerationState: BookProgressChanges.PageNumerationState) -> Unit

/** The image that shows a page snapshot while a page turns. */
typealias PagePlaceholder = () -> ImageView

/** The image under [PagePlaceholder] that holds the page being left. */
typealias PagePlaceholderBackground = () -> ImageView
