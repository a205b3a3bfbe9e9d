/*
 * Presents a paged list of bookshelves. Each load fetches the current page through the bookshelves
 * use case and appends its items to the view state, which records whether more pages remain. The
 * initial state is set in init before any load, because every update copies the existing snapshot.
 * A change in connectivity retries a failed load, and an edit notification replaces the matching
 * entry by uuid. Following a bookshelf updates its entry in place and broadcasts the change, and a
 * failure is reported as a toast event.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.common.plusAssign
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced
import javax.inject.Inject

class BookshelfListPresenter @Inject constructor(
    private val params: BookshelfRepository.Params,
    private val getBookshelvesUsecase: GetBookshelvesUsecase,
    private val followBookshelfUsecase: FollowBookshelfUsecase
) : BaseLoadablePresenter<BookshelfListPresenter.ViewState, BookshelfListPresenter.Event>() {

    /**
     * Set to ITEMS after a page that reports more items, and to COMPLETED after the last page.
     */
    var loadState by simpleLoadStateDelegate()
        private set

    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val bookshelves: List<Bookshelf>,
        val hasMore: Boolean
    ) : BaseLoadablePresenter.ViewState {

        override fun toString(): String =
            "ViewState(isLoading=$isLoading, error=$error, bookshelves.size=${bookshelves.size}, hasMore=$hasMore)"
    }

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    /**
     * The next page to request starts at 1 and advances only after a successful fetch, so a failed
     * load retries the same page.
     */
    private var page: Int = 1

    init {
        setViewState(ViewState(isLoading = false, error = null, bookshelves = emptyList(), hasMore = true))
        // The first connectivity value emitted is skipped. Later values trigger a reload only when
        // the device is connected and the last load ended in an error.
        subscriptions += ConnectivityNotifier.observe()
            .skip(1)
            .subscribe({ type ->
                if (type.isConnected && viewStateSnapshot().error != null) load()
            })
        // An edited bookshelf replaces the entry with the same uuid at its position. Edits to
        // bookshelves that are not in the list are ignored.
        subscriptions += ChangesNotifier.instance.observe(Bookshelf::class.java, ChangeType.EDITED, this)
            .subscribe({ (bookshelf, _) ->
                viewStateSnapshot().bookshelves.indexOfFirst { bookshelf.uuid == it.uuid }.takeIfFound()?.let { index ->
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(state.copy(bookshelves = state.bookshelves.withReplaced(index, bookshelf)))
                }
            })
    }

    override fun loadInternal() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Clears any earlier error so that a retry shows loading instead.
        setViewState(state.copy(isLoading = true, error = null))
        subscriptions += getBookshelvesUsecase.getList(params, page)
            .doOnSuccess { page++ }
            .subscribe({ pagedList ->
                loadState = if (pagedList.hasMore) SimpleLoadState.ITEMS else SimpleLoadState.COMPLETED
                val currentState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                // The new page is appended to the list already shown. For example, if 20 items are
                // shown and a page of 10 arrives, the list then holds 30.
                setViewState(
                    currentState.copy(
                        isLoading = false,
                        bookshelves = currentState.bookshelves + pagedList,
                        hasMore = pagedList.hasMore
                    )
                )
            }, {
                val currentState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                // On failure the list and the page number are kept, and only the error is stored.
                setViewState(currentState.copy(isLoading = false, error = it))
            })
    }

    fun followBookshelf(bookshelf: Bookshelf) {
        // The index is found by equality before the request is sent and is reused when the result
        // arrives.
        viewStateSnapshot().bookshelves.indexOf(bookshelf).takeIfFound()?.let { index ->
            subscriptions += followBookshelfUsecase.updateFollowState(bookshelf, true)
                .subscribe({ newBookshelf ->
                    newBookshelf as Bookshelf
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(state.copy(bookshelves = state.bookshelves.withReplaced(index, newBookshelf)))
                    // Broadcasts the followed bookshelf so that other observers can update their
                    // copies.
                    notifyChanged(newBookshelf)
                }, {
                    sendEvent(Event.ShowErrorToastEvent(it))
                })
        } ?: run {
            // Logs the missing bookshelf, prefixed with the tag and the method name from the stack trace
            val message = StringBuilder()
                .append(if (TAG != null) "$TAG." else "")
                .append(Throwable().stackTrace.first().methodName + "(): ")
                .append("bookshelf is not found viewState.bookshelves")
                .toString()
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }
}
