/*
 * Pages through author search results for query and lets the user follow or unfollow an author in
 * that list. loadInternal fetches the next page and appends it to the view state.
 * onFollowAuthorClick runs the remote follow or unfollow call, then updates the locally stored
 * author, then flips the flag in the list. Follow changes are broadcast through
 * AuthorSubscriptionObservable, and the presenter also listens there to mirror changes made
 * elsewhere. query must be set before the first load.
 */
package com.lanvivan.app.presenters.search

import com.lanvivan.app.authorFeed.AuthorSubscriptionObservable
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.usecase.authors.SubscribeToAuthorUseCase
import com.lanvivan.domain.usecase.search.SearchAuthorsUsecase
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class SearchAuthorsPresenter @Inject constructor(
    private val searchAuthorsUsecase: SearchAuthorsUsecase,
    private val subscribeToAuthorUseCase: SubscribeToAuthorUseCase

) : BaseLoadablePresenter<SearchAuthorsPresenter.ViewState, Presenter.Event>() {

    /**
     * Load state handed to the base class: ITEMS while more pages exist, COMPLETED after the last
     * one.
     */
    private var loadState by simpleLoadStateDelegate()
    /**
     * Next page to request. It starts at 1 and advances only after a successful fetch, so a failed
     * page is requested again on retry.
     */
    private var page = 1

    lateinit var query: String

    /**
     * Last author this presenter changed itself; the events handler uses it to ignore the
     * broadcast of its own change.
     */
    private var author: Author? = null

    /**
     * Held apart from subscriptions and disposed in destroy, after the base class cleanup.
     */
    private val subscription: Disposable

    init {
        // Starts with an empty list, and hasMore stays true until a page reports otherwise.
        viewState = ViewState(
            isLoading = false,
            error = null,
            authors = emptyList(),
            hasMore = true
        )

        // skip(1) drops the first connectivity value. After that, regaining the connection reloads
        // only if the current state holds an error.
        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1)
                .subscribe {
                    if (it.isConnected) {
                        viewStateSnapshot().error?.let { error ->
                            load()
                        }
                    }
                }
        )

        this.subscription = AuthorSubscriptionObservable.events
            .subscribe { author ->
                val currentAuthor = this.author
                // Ignores the echo from onFollowAuthorSuccess, where the uuid and follow flag
                // match the stored author. For example, an author who was just followed arrives
                // with isFollowing true.
                if (author.uuid == currentAuthor?.uuid && currentAuthor != null &&
                    author.isFollowing == currentAuthor.isFollowing
                ) {
                    return@subscribe
                }

                val authorsMutable = viewStateSnapshot().authors.toMutableList()
                val index = authorsMutable.indexOfFirst { it.uuid == author.uuid }
                // The author may not be among the current search results
                if (index == -1) {
                    return@subscribe
                }
                val prevAuthor = authorsMutable[index]
                // Copies the event's follow flag onto the stored entry.
                authorsMutable[index] = prevAuthor.copy(isFollowing = author.isFollowing)

                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                viewState = state.copy(
                    isLoading = false,
                    authors = authorsMutable
                )
            }
    }

    override fun loadInternal() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        viewState = state.copy(
            isLoading = true,
            error = null
        )

        // doOnSuccess runs before the success callback, so page has already advanced when the
        // results are applied. After page 1 succeeds, the next load asks for page 2.
        subscriptions.addSubscription(
            searchAuthorsUsecase.searchAuthors(query, page)
                .doOnSuccess { page += 1 }
                .subscribe(
                    { listAuthors ->
                        loadState = if (listAuthors.hasMore) {
                            BaseLoadablePresenter.SimpleLoadState.ITEMS
                        } else {
                            BaseLoadablePresenter.SimpleLoadState.COMPLETED
                        }

                        val currentState = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                        // The new page is appended to the list already shown: 20 shown plus 10
                        // fetched gives 30.
                        viewState = currentState.copy(
                            isLoading = false,
                            authors = currentState.authors + listAuthors,
                            hasMore = listAuthors.hasMore
                        )
                    },
                    { error ->
                        onLoadError(error)
                    }
                )
        )
    }

    /**
     * Keeps the loaded authors and stores the error, which the connectivity listener checks before
     * retrying.
     */
    private fun onLoadError(error: Throwable) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        viewState = state.copy(isLoading = false, error = error)
    }

    override fun destroy() {
        super.destroy()
        subscription.dispose()
    }

    /**
     * The index is taken at click time and used later to replace the entry once the request
     * completes.
     */
    fun onFollowAuthorClick(author: Author) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        viewState = state.copy(isLoading = true)
        val authorIndex = viewStateSnapshot().authors.indexOfFirst { it.uuid == author.uuid }

        // The current flag picks the action: a followed author is unsubscribed, and any other
        // author is subscribed.
        val subscribeCompletable = if (author.isFollowing) {
            subscribeToAuthorUseCase.unsubscribeFromAuthor(author.uuid)
        } else {
            subscribeToAuthorUseCase.updateSubscriptionOnAuthor(author.uuid)
        }

        // The local stored author update runs only after the remote call completes. Any failure
        // only clears isLoading and leaves the list unchanged.
        subscriptions.addSubscription(
            subscribeCompletable
                .andThen(subscribeToAuthorUseCase.updateSubscriptionToLocalStoredAuthor(author))
                .subscribe(
                    { onFollowAuthorSuccess(author, authorIndex) },
                    {
                        val currentState = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                        viewState = currentState.copy(isLoading = false)
                    }
                )
        )
    }

    /**
     * Flips the follow flag, so false becomes true. It then replaces the entry, remembers the
     * author in author and broadcasts it to other listeners.
     */
    private fun onFollowAuthorSuccess(author: Author, index: Int) {
        val updAuthor = author.copy(isFollowing = !author.isFollowing)
        val authors = viewStateSnapshot().authors.toMutableList()
        authors[index] = updAuthor
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        viewState = state.copy(isLoading = false, authors = authors)

        this.author = updAuthor
        AuthorSubscriptionObservable.scheduleAuthor(updAuthor)
    }


    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val authors: List<Author>,
        val hasMore: Boolean
    ) : BaseLoadablePresenter.ViewState {
        /**
         * Prints only the list size, not each author.
         */
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, authors.size=${authors.size}, hasMore=$hasMore)"
        }
    }
}
