/*
 * Moves a pending, readable book's card to the in-progress state on the first confirmed page that
 * is neither the launch page nor the last page. The source type decides whether the book or the
 * episode state use case runs, the updated book goes to the listener, and errors are ignored. A
 * one-shot flag stops later progress events from repeating the request.
 */
package com.lanvivan.app.reader.tracker

import com.lanvivan.common.ignoreError
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.usecase.book.ChangeBookStateUsecase
import com.lanvivan.domain.usecase.serial.ChangeEpisodeStateUsecase
import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.tracking.ProgressTracker

class MoveToInProgressHandler(
    private val getBook: () -> Book,
    private val changeBookStateUsecase: ChangeBookStateUsecase,
    private val onBookMovedToInProgressListener: (Book) -> Unit,
    private val changeEpisodeStateUsecase: ChangeEpisodeStateUsecase
) : ProgressTracker.ProgressHandler {

    private var enabled = true

    private var changeBookStateSubscription by subscriptionDelegate()
    private var changeEpisodeStateSubscription by subscriptionDelegate()

    override fun onProgress(progressFragment: BookProgressChanges.ProgressFragment, info: ProgressTracker.ProgressHandler.Info) {
        // Unconfirmed events, the launch page and the last page never trigger the change, so
        // opening a book or landing on its end leaves it pending.
        if (!enabled || !info.isConfirmed || info.isLaunchPage || info.isLastPage) {
            return
        }
        val book = getBook()
        val card = book.card
        if (book.isReadable && card != null && card.state === ICard.State.PENDING) {
            // Cleared before the request starts and never set back, so each instance tries at most
            // once, even if the request fails or the source type matches neither branch.
            enabled = false
            when (book.sourceType) {
                "html" -> {
                    changeBookStateSubscription = changeBookStateUsecase
                        .changeBookState(book, card.isHidden, ICard.State.IN_PROGRESS)
                        .subscribe({ onBookMovedToInProgressListener(it) }, { ignoreError() })
                }
                "serial_episode" -> {
                    // The episode use case emits a list of books; only the first whose source type
                    // is serial_episode reaches the listener.
                    changeEpisodeStateSubscription = changeEpisodeStateUsecase
                        .execute(book, card.isHidden, ICard.State.IN_PROGRESS)
                        .subscribe({ onBookMovedToInProgressListener(it.first { book -> book.sourceType == "serial_episode" }) }, { ignoreError() })
                }
            }
        }
    }

    override fun release() {
        changeBookStateSubscription = null
        changeEpisodeStateSubscription = null
    }
}
