/*
 * Loads the current user's followed bookshelves page by page into an immutable ViewState. Loading
 * starts in init, and each successful page is appended to the list. Failures are stored in the
 * state instead. A reconnect after an error retries the load, and edit notifications replace the
 * matching bookshelf in place. reload() clears paging and the list before loading again.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced

import javax.inject.Inject

class FollowingBookshelvesPresenter @Inject constructor(
    private val getBookshelvesUsecase: GetBookshelvesUsecase
) : BaseLoadablePresenter<FollowingBookshelvesPresenter.ViewState, Presenter.Event>("FollowingBookshelvesPresenter") {

    /**
     * The next page to request. It only grows after a successful response, so a failed page is
     * requested again; after two successful loads it is 3.
     */
    private var page = 1

    private var loadState by simpleLoadStateDelegate()

    init {
        // The state must exist before the code below runs, because loadInternal and the edit
        // handler throw without it.
        setViewState(ViewState(isLoading = false, error = null, bookshelves = emptyList(), hasMore = true))
        // Retry loading once the connection comes back after a failed attempt
        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1)
                .subscribe {
                    // The first connectivity emission is skipped, so only a later change can
                    // retry, and only after an error.
                    if (it.isConnected && viewStateSnapshot().error != null) {
                        load()
                    }
                }
        )
        subscriptions.addSubscription(
            ChangesNotifier.observe(
                Bookshelf::class.java,
                ChangeType.EDITED,
                this
            )
                .subscribe {
                    val bs = it.first
                    // Bookshelves are matched by uuid. An edited bookshelf that is not in the list
                    // is ignored.
                    viewStateSnapshot().bookshelves.indexOfFirst { it.uuid == bs.uuid }.takeIfFound()
                        ?.let { i ->
                            val state = viewStateSnapshotIfExists()
                                ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(
                                state.copy(
                                    bookshelves = state.bookshelves.withReplaced(i, bs)
                                )
                            )
                        }
                }
        )
        loadInternal()
    }

    override fun loadInternal() {
        val currentState = viewStateSnapshotIfExists()
            ?: throw IllegalStateException("Call setViewState(VS) first")
        // Clearing the error stops the connectivity retry from firing while this request runs.
        setViewState(currentState.copy(isLoading = true, error = null))
        subscriptions.addSubscription(
            getBookshelvesUsecase.getList(
                BookshelfRepository.Params(
                    kind = BookshelfRepository.ListKind.MY_FOLLOWING,
                    login = ProfileInfoManager.instance.getProfileOrNull()?.login!!
                ), page
            ).doOnSuccess {
                page++
            }.subscribe({ list ->
                loadState =
                    if (list.hasMore) SimpleLoadState.ITEMS else SimpleLoadState.COMPLETED

                // The state is read again at callback time, so edits applied during the request
                // are kept, and the new page is appended.
                val state = viewStateSnapshotIfExists()
                    ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(
                    state.copy(
                        isLoading = false,
                        bookshelves = state.bookshelves.plus(list),
                        hasMore = list.hasMore
                    )
                )
            }, { throwable ->
                val state = viewStateSnapshotIfExists()
                    ?: throw IllegalStateException("Call setViewState(VS) first")
                // The bookshelves already loaded stay in place.
                setViewState(state.copy(isLoading = false, error = throwable))
            })
        )
    }

    /**
     * Paging, load state and the list are reset before load(), so page 1 is fetched again and
     * replaces the old list rather than adding to it.
     */
    fun reload() {
        page = 1
        loadState = SimpleLoadState.ITEMS
        setViewState(viewStateSnapshot().copy(bookshelves = emptyList(), hasMore = true))
        load()
    }

    companion object {}

    /**
     * The private constructor allows only the subclasses nested here.
     */
    abstract class Event private constructor() : com.lanvivan.architecture.presenter.Presenter.Event {
        class UploadEvent : Event()
        class ShowErrorToastEvent : Event()
    }

    data class ViewState(override val isLoading: Boolean, val error: Throwable?, val bookshelves: List<Bookshelf>, val hasMore: Boolean) : BaseLoadablePresenter.ViewState {

        override fun toString(): String = "ViewState(bookshelves.size=${bookshelves.size}, "

        data class Counter(
            private var count: Int = 0,
            private var hasNew: Boolean = false
        )
    }
}
