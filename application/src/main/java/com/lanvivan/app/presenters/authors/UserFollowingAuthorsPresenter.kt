/*
 * Shows the signed-in user's followed authors by loading them from the remote use case and
 * reconciling them with the locally stored authors from a database stream. loadAuthors puts the
 * remote list into the view state and calls refreshAuthors. On the first call, refreshAuthors
 * subscribes to the local stream; on later calls it re-merges the last cached local list through
 * mergeAuthorsWithDb. The flags remoteAuthorsLoaded and isApplyingLocalChanges decide whether a
 * merge writes remote following state back to storage or only appends locally followed authors.
 * toggleSubscription and setFollowingState flip one author's flag in both the view state and the
 * relay.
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
import com.lanvivan.domain.utils.ProfileInfoManager
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import javax.inject.Inject

class UserFollowingAuthorsPresenter @Inject constructor(
    private val getUsersAuthorsUseCase: GetUsersAuthorsUseCase,
    private val subscribeToAuthorUseCase: SubscribeToAuthorUseCase
) : BasePresenter<UserFollowingAuthorsPresenter.ViewState, Presenter.Event>() {

    /**
     * Receives every list passed to emitAuthors and, being a BehaviorRelay, replays the latest one
     * to new subscribers.
     */
    private val authorsRelay = BehaviorRelay.create<List<Author>>()

    /**
     * Set when a remote load succeeds and cleared at the end of every merge, so only the first
     * merge after a load treats the remote following state as authoritative.
     */
    private var remoteAuthorsLoaded = false
    /**
     * While this is true, emissions from the local stream are dropped, so the storage writes
     * started by a merge do not feed back into it.
     */
    private var isApplyingLocalChanges = false

    /**
     * Incremented once for each successful remote load.
     */
    private var page = 1
    /**
     * Keeps the local stream from being subscribed twice; refreshAuthors uses it to choose between
     * subscribing and re-merging.
     */
    private var isDbSubscribed = false
    /**
     * Last list from the local stream; it stays null until the first emission arrives.
     */
    private var authorsInDb: List<Author>? = null

    init {
        // Later updates copy the current state and throw if none exists, so an initial state must
        // be set here: loading, no error, no authors, hasMore true.
        setViewState(ViewState(true, null, emptyList(), true))
    }

    private fun refreshAuthors() {
        if (isDbSubscribed) {
            // If the stream has not emitted yet there is nothing to merge; its first emission will
            // run the merge instead.
            mergeAuthorsWithDb(authorsInDb ?: return)
        } else {
            isDbSubscribed = true
            subscribeToAuthorsDb()
        }
    }

    private fun emitAuthors(authors: List<Author>) {
        authorsRelay.accept(authors)
    }

    private fun subscribeToAuthorsDb() {
        disposables.addDisposable(
            getUsersAuthorsUseCase
                .observeLocalStoredAuthors()
                .toObservableV2()
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribe(
                    { authorsInDb ->
                        if (isApplyingLocalChanges) return@subscribe
                        // Cached so a later remote load can re-merge without waiting for a new
                        // emission.
                        this.authorsInDb = authorsInDb
                        mergeAuthorsWithDb(authorsInDb)
                    },
                    ::onLoadError
                )
        )
    }

    private fun mergeAuthorsWithDb(authorsInDbList: List<Author>) {
        // Starts with every stored author, and each match is removed, so what remains is
        // stored-only. For example, shown [A, B] and stored [B, C] leave {C}.
        val authorsInDb = authorsInDbList.toMutableSet()
        val updateAuthors = viewStateSnapshot().authors.toMutableList()
        updateAuthors.forEachIndexed { index, remoteAuthor ->
            var dbAuthor = authorsInDbList.find { it.uuid == remoteAuthor.uuid }
            if (dbAuthor != null) {
                // Right after a remote load, the remote flag wins over the stored one; at other
                // times the stored author replaces the shown entry unchanged.
                if (remoteAuthorsLoaded) {
                    // Remote following state differs from the stored one: update the local store
                    if (remoteAuthor.isFollowing != dbAuthor.isFollowing) {
                        isApplyingLocalChanges = true

                        val updatedAuthor = dbAuthor.copy(isFollowing = remoteAuthor.isFollowing)
                        updateLocalSubscription(dbAuthor)
                        // Removed now because after the reassignment below, the remove call
                        // targets the updated copy, which data-class equality does not match to
                        // anything in the set.
                        authorsInDb.remove(dbAuthor)
                        dbAuthor = updatedAuthor
                    }
                }
                updateAuthors[index] = dbAuthor
                authorsInDb.remove(dbAuthor)
            }
        }
        // After a remote load, followed stored-only authors are written to storage instead of
        // being shown. Otherwise they are appended, so in the example above, a followed C gives
        // [A, B, C].
        if (remoteAuthorsLoaded) {
            authorsInDb.forEach { dbAuthor ->
                if (dbAuthor.isFollowing) {
                    isApplyingLocalChanges = true

                    updateLocalSubscription(dbAuthor)
                }
            }
        } else {
            // Add locally followed authors that the loaded list doesn't contain
            updateAuthors.addAll(authorsInDb.filter { it.isFollowing })
        }
        emitAuthors(updateAuthors)
        setViewState(
            (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")).copy(
                isLoading = false,
                authors = updateAuthors,
                hasMore = false
            )
        )

        // Both flags are cleared, so later stream emissions merge without writing back.
        isApplyingLocalChanges = false
        remoteAuthorsLoaded = false
    }

    private fun onSubscriptionToggled(i: Int, author: Author) {
        AuthorSubscriptionListObservable.scheduleEvent()
        val authors = viewStateSnapshot().authors.toMutableList()
        // Reuses the index taken before the request if it still holds this author; otherwise it
        // searches again, because the list may have shifted in the meantime.
        val index = if (authors.getOrNull(i)?.uuid == author.uuid) i else authors.indexOfFirst { it.uuid == author.uuid }
        // The flag is flipped from the author as passed to toggleSubscription, not from the
        // current entry. If the author is no longer listed, the list is left unchanged, but the
        // author is still scheduled below.
        if (index >= 0) authors[index] = author.copy(isFollowing = !author.isFollowing)
        setViewState(
            (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                .copy(isLoading = false, authors = authors)
        )

        AuthorSubscriptionObservable.scheduleAuthor(author.copy(isFollowing = !author.isFollowing))

        emitAuthors(authors)
    }

    /**
     * A failure only clears the loading flag; the stored author stays as it was.
     */
    private fun updateLocalSubscription(dbAuthor: Author) {
        subscriptions.addSubscription(
            subscribeToAuthorUseCase
                .updateSubscriptionToLocalStoredAuthor(dbAuthor)
                .subscribe(
                    { onUpdateComplete() },
                    {
                        setViewState(
                            (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                                .copy(isLoading = false)
                        )
                    }
                )
        )
    }

    private fun onUpdateComplete() {
    }

    private fun load() {
        loadAuthors()
    }

    /**
     * Keeps the current authors and records the error alongside them.
     */
    private fun onLoadError(error: Throwable) {
        setViewState(
            (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                .copy(isLoading = false, error = error)
        )
    }

    private fun loadAuthors() {
        setViewState(
            (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                .copy(isLoading = true, error = null)
        )
        // Each successful load replaces the shown list and ends with hasMore false.
        subscriptions.addSubscription(
            getUsersAuthorsUseCase
                .getUserAuthors(ProfileInfoManager.getProfile().login)
                .doOnSuccess {
                    page++
                }
                .subscribe(
                    {
                        // New results replace the authors already shown.
                        val authors = it
                        emitAuthors(authors)
                        // Set before refreshAuthors so that the merge it triggers treats this list
                        // as fresh.
                        remoteAuthorsLoaded = true
                        setViewState(
                            (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")).copy(
                                isLoading = false,
                                authors = authors,
                                hasMore = false
                            )
                        )
                        refreshAuthors()
                    },
                    ::onLoadError
                )
        )
    }

    fun refresh() {
        load()
    }

    /**
     * The loading flag is set at once and cleared by onSubscriptionToggled or by the error
     * handler.
     */
    fun toggleSubscription(author: Author) {
        setViewState(
            (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                .copy(isLoading = true)
        )
        // The index is taken before the request, and onSubscriptionToggled writes to that
        // position if it still holds the author.
        val i = viewStateSnapshot().authors.indexOfFirst { it.uuid == author.uuid }

        // A followed author is unsubscribed and any other author is subscribed. The storage update
        // then runs only after this request completes, because it is chained with andThen.
        val apiAction = if (author.isFollowing) {
            subscribeToAuthorUseCase.unsubscribeFromAuthor(author.uuid)
        } else {
            subscribeToAuthorUseCase.updateSubscriptionOnAuthor(author.uuid)
        }
        subscriptions.addSubscription(
            apiAction
                .andThen(
                    subscribeToAuthorUseCase.updateSubscriptionToLocalStoredAuthor(author)
                )
                .subscribe(
                    { onSubscriptionToggled(i, author) },
                    {
                        // On failure the author's flag is left untouched, and only loading is
                        // cleared.
                        setViewState(
                            (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                                .copy(isLoading = false)
                        )
                    }
                )
        )
    }

    /**
     * Does nothing for an unknown uuid or when the flag already matches; otherwise it replaces
     * that one entry.
     */
    fun setFollowingState(uuid: String, isFollowing: Boolean) {
        val author = viewStateSnapshot().authors.find { it.uuid == uuid }
        val i = viewStateSnapshot().authors.indexOfFirst { it.uuid == uuid }

        if (author != null && author.isFollowing == isFollowing) {
            return
        } else if (author != null) {
            val authors = viewStateSnapshot().authors.toMutableList()

            authors[i] = author.copy(isFollowing = isFollowing)
            setViewState(
                (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                    .copy(isLoading = false, authors = authors)
            )

            emitAuthors(authors)
        }
    }

    override fun destroy() {
        // Cleared so that a later refreshAuthors would resubscribe instead of merging the cached
        // list.
        isDbSubscribed = false
        super.destroy()
    }

    sealed class Event : Presenter.Event {

        class ShowErrorToastEvent : Event()
        class ShowSubscribedSuccessfully : Event()
    }

    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val authors: List<Author>,
        val hasMore: Boolean
    ) : BaseLoadablePresenter.ViewState {
        /**
         * Prints only the list size, which keeps log lines short however many authors there are.
         */
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, authors.size=${authors.size}, hasMore=$hasMore)"
        }
    }
}
