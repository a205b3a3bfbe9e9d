/*
 * Keeps a view state of the user's authors in step with a locally stored author stream, and lets
 * the view flip following on one author. Construction seeds a loading state, then subscribes to
 * the stored stream, so each emitted list replaces the authors and ends loading.
 * toggleSubscription runs the remote follow or unfollow call, then the local store update. Only
 * after both does it flip that author in the current state and announce the change on two author
 * observables. Both paths push each new list into authorsRelay as well as the view state.
 */
package com.lanvivan.app.presenters.authors

import com.lanvivan.app.authorFeed.AuthorSubscriptionListObservable
import com.lanvivan.app.authorFeed.AuthorSubscriptionObservable
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.rx.interop.toObservableV2
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.usecase.authors.GetUsersAuthorsUseCase
import com.lanvivan.domain.usecase.authors.SubscribeToAuthorUseCase
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import rx.Completable

class UserAuthorsPresenter @Inject constructor(
        private val getUsersAuthorsUseCase: GetUsersAuthorsUseCase,
        private val subscribeToAuthorUseCase: SubscribeToAuthorUseCase
) : BasePresenter<UserAuthorsPresenter.ViewState, Presenter.Event>() {

    /**
     * Gets every author list written to the view state; as a BehaviorRelay it holds the latest
     * list for anyone who subscribes later.
     */
    private val authorsRelay: BehaviorRelay<List<Author>> = BehaviorRelay.create<List<Author>>()
    /**
     * While false, each emission from the stored author stream reaches the relay and view state;
     * once true, emissions are ignored.
     */
    private var finished = false

    init {
        // The state must exist before loadAuthors runs, because loadAuthors throws
        // IllegalStateException when there is no snapshot.
        setViewState(ViewState(
                loading = true,
                error = null,
                authors = emptyList(),
                hasMore = true))
        loadAuthors()
    }

    private fun refreshAuthors(isFullRefresh: Boolean) {
    }

    /**
     * Subscribes once to the stored authors and keeps updating state for every later emission, not
     * just the first.
     */
    private fun loadAuthors() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(loading = true, error = null))
        // The RxJava 1 stream is bridged to a v2 Flowable with LATEST backpressure, so a slow
        // consumer skips to the newest list instead of queueing old ones.
        disposables.addDisposable(getUsersAuthorsUseCase.observeLocalStoredAuthors().toObservableV2().toFlowable(BackpressureStrategy.LATEST).subscribe(
                {
                    if (!finished) {
                        updateAuthors(it)
                        val current = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                        // Each emission replaces the whole list and sets hasMore to false, so the
                        // initial true only lasts until the first list arrives.
                        setViewState(current.copy(loading = false, authors = it, hasMore = false))
                    }
                },
                {
                    val current = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // On error the previously shown authors stay in place; only loading and the
                    // error change.
                    setViewState(current.copy(loading = false, error = it))
                }
        ))
    }

    private fun updateAuthors(authors: List<Author>) {
        authorsRelay.accept(authors)
    }

    fun refresh() {
        refreshAuthors(isFullRefresh = false)
    }

    fun toggleSubscription(author: Author) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // The error field is left as is, so an earlier load error stays visible during the toggle.
        setViewState(state.copy(loading = true))

        // The success handler looks up the author's position in the current state and writes the
        // flipped author back at that position.
        val observable: Completable =
                if (author.isFollowing) subscribeToAuthorUseCase.unsubscribeFromAuthor(author.uuid)
                else subscribeToAuthorUseCase.updateSubscriptionOnAuthor(author.uuid)
        // andThen runs the local store update only after the remote call completes; a failure in
        // either step skips the success block, leaving the author unchanged and only clearing
        // loading.
        subscriptions.addSubscription(observable
                .andThen(subscribeToAuthorUseCase.updateSubscriptionToLocalStoredAuthor(author)).subscribe({
                    // Reads the state at completion time, not at call time, so lists that arrived
                    // from the stored stream in the meantime are kept.
                    val authors = viewStateSnapshot().authors.toMutableList()
                    val i = authors.indexOfFirst { it.uuid == author.uuid }
                    // Example: an author with isFollowing true went through unsubscribeFromAuthor,
                    // and this slot becomes a copy with isFollowing false. If the uuid is no
                    // longer listed, the list is written back unchanged but both events still
                    // fire.
                    if (i >= 0) authors[i] = author.copy(isFollowing = !author.isFollowing)
                    updateAuthors(authors)
                    val current = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(current.copy(loading = false, authors = authors))
                    AuthorSubscriptionListObservable.scheduleEvent()
                    // Listeners receive the author with the flipped flag, matching what was just
                    // put into the list.
                    AuthorSubscriptionObservable.scheduleAuthor(author.copy(isFollowing = !author.isFollowing))
                }, {
                    val current = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(current.copy(loading = false))
                }))
    }

    /**
     * The loading flag stays private and reaches the base interface only as isLoading.
     */
    data class ViewState(
            private val loading: Boolean,
            val error: Throwable?,
            val authors: List<Author>,
            val hasMore: Boolean
    ) : BaseLoadablePresenter.ViewState {

        /**
         * This is computed once per instance, so changing loading means making a new state with
         * copy.
         */
        override val isLoading = loading

        /**
         * Prints the author count instead of the full list to keep logged states short.
         */
        override fun toString() = "ViewState(isLoading=${isLoading}, error=$error, authors.size=${authors.size}, hasMore=$hasMore)"
    }


    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent protected constructor() : Event() {
            var error: Throwable? = null
                private set
        }
    }
}
