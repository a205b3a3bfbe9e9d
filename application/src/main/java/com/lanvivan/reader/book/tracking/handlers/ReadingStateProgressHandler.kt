/*
 * Writes confirmed progress into the shared ReadingState: the progress fraction, the CFI from the
 * handler info, and a bookmark that is built only from full progress fragments. A one-shot
 * AtomicBoolean lets outside code swallow exactly one confirmed update, because the flag is
 * cleared in the same step that reads it.
 */
package com.lanvivan.reader.book.tracking.handlers

import com.lanvivan.reader.book.model.Bookmark
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment.FullProgressFragment
import com.lanvivan.reader.book.tracking.ProgressTracker.ProgressHandler
import com.lanvivan.reader.book.tracking.ProgressTracker.ProgressHandler.Info
import com.lanvivan.reader.book.ui.ReadingState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * ProgressHandler that updates the [ReadingState] with confirmed progress only.
 * 
 * Note: [handledFlag] can be changed externally to force-skip the next progress.
 */
class ReadingStateProgressHandler(
    private val readingState: ReadingState
) : ProgressHandler {
    val handledFlag = AtomicBoolean(false)

    /**
     * Returns null for fragments that are not FullProgressFragment, and onProgress then passes
     * that null on to setBookmark.
     */
    private fun createBookmark(
        progressFragment: ProgressFragment,
        info: Info
    ): Bookmark? {
        return if (progressFragment is FullProgressFragment) {
            Bookmark(
                Bookmark.format(
                    documentUuid = info.documentUuid,
                    itemId = progressFragment.startCfi,
                    progress = progressFragment.progressInItem
                )
            )
        } else null
    }

    override fun onProgress(progressFragment: ProgressFragment, info: Info) {
        // getAndSet runs only for confirmed updates, so a raised flag survives unconfirmed ones,
        // skips the next confirmed one, and is reset.
        if (info.isConfirmed && !handledFlag.getAndSet(false)) {
            val bookmark = createBookmark(progressFragment, info)

            readingState.setProgress(progressFragment.progress)
            readingState.setCfi(info.cfi)
            readingState.setBookmark(bookmark)
        }
    }

    override fun release() = Unit
}
