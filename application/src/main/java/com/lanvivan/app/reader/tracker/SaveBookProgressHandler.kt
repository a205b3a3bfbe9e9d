/*
 * Turns each confirmed full progress fragment into an updated card and saves it through the book
 * or episode use case, chosen by source type. The card gets a bookmark string, a percentage, the
 * in-progress state, an access time in seconds and a cleared finish time. Success and failure each
 * go to their own listener. The companion also keeps the latest cfi and progress for one book, so
 * other code can read them before a save completes.
 */
package com.lanvivan.app.reader.tracker

import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.usecase.book.SaveBookProgressUsecase
import com.lanvivan.domain.usecase.serial.SaveEpisodeProgressUsecase
import com.lanvivan.reader.book.model.Bookmark
import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.tracking.ProgressTracker
import com.lanvivan.common.rx.interop.toV2

class SaveBookProgressHandler(
    private val getBook: () -> Book,
    private val saveBookProgressUsecase: SaveBookProgressUsecase,
    private val onBookSavedListener: (Book) -> Unit,
    private val onBookSaveFailedListener: (Book) -> Unit,
    private val saveEpisodeProgressUsecase: SaveEpisodeProgressUsecase
) : ProgressTracker.ProgressHandler {

    private var saveBookProgressDisposable by disposableDelegate()
    private var saveEpisodeProgressDisposable by disposableDelegate()

    override fun onProgress(progressFragment: BookProgressChanges.ProgressFragment, info: ProgressTracker.ProgressHandler.Info) {
        if (!info.isConfirmed || progressFragment !is BookProgressChanges.ProgressFragment.FullProgressFragment) {
            return
        }
        val book = getBook()
        val bookCfi: String = Bookmark.format(info.documentUuid, progressFragment.itemId, progressFragment.progressInItem)
        // The fraction becomes a whole percent by truncation: 0.427 gives 42. The last page always
        // counts as 100, even when the fraction falls short of 1.
        val bookProgress = if (!info.isLastPage) (progressFragment.progress * 100f).toInt() else 100
        // Unix time in whole seconds, not milliseconds.
        val bookAccessedAt = System.currentTimeMillis() / 1000
        // Null when the book has no card. The copy sets currentEpisodeUuid from the event's cfi,
        // so a null cfi stores null there.
        val cardChanges = book.card?.copy(
            progress = bookProgress,
            state = ICard.State.IN_PROGRESS,
            accessedAt = bookAccessedAt,
            finishedAt = 0,
            cfi = bookCfi,
            currentEpisodeUuid = info.cfi,
        )

        // Runs before the null-card check, so the cache updates even when nothing is saved. An
        // event without a cfi leaves the previous entry in place, which may belong to another
        // book.
        info.cfi?.let { lastCachedProgress = CachedBookProgress(book.uuid, it, bookProgress) }

        // Without a card nothing is saved and neither listener is called; the only trace is a
        // debug log line.
        if (cardChanges == null) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "SaveBookProgressHandler", "The progress is not saved. Card is null.", null)
            }
            return
        }
        val changedBook = book.copy(card = cardChanges)
        // Any source type other than these two skips the save without calling either listener.
        when (changedBook.sourceType) {
            "html" -> {
                // On failure the listener gets the book with the new card, not the one from
                // getBook, so the caller can see what failed to save.
                saveBookProgressDisposable = saveBookProgressUsecase.execute(changedBook).toV2().subscribe({ onBookSavedListener(it as Book) }, { onBookSaveFailedListener(changedBook) })
            }
            "serial_episode" -> {
                saveEpisodeProgressDisposable = saveEpisodeProgressUsecase.execute(changedBook).toV2().subscribe({ onBookSavedListener(it) }, { onBookSaveFailedListener(changedBook) })
            }
        }
    }

    override fun release() {
        saveBookProgressDisposable = null
        saveEpisodeProgressDisposable = null
    }

    companion object {
        private data class CachedBookProgress(val bookId: String, val cfi: String, val progress: Int)

        // Most recent cfi and progress, shared across handler instances
        private var lastCachedProgress: CachedBookProgress? = null

        /**
         * Both getters return null when the cached entry belongs to a different book id, because
         * only one entry is held at a time.
         */
        fun getCachedCfi(bookId: String): String? = lastCachedProgress?.takeIf { it.bookId == bookId }?.cfi
        fun getCachedProgress(bookId: String): Int? = lastCachedProgress?.takeIf { it.bookId == bookId }?.progress

    }
}
