/*
 * Keeps one search result in view state and keeps it up to date while its items change elsewhere
 * in the app. Every update goes through emitSearchResult into resultRelay.
 * subscribeToPrivacyChanges then combines the relay with the content-privacy flag, rewrites the
 * book items and sets the view state on the main thread. Edit events from ChangesNotifier, author
 * events from AuthorSubscriptionObservable and the results of follow or add actions each find the
 * affected item's index and swap in a new copy. Failures reach the view as ShowErrorToastEvent,
 * and items that cannot be found are only logged through errorWrongLogic.
 */
package com.lanvivan.app.presenters.search

import com.lanvivan.analytics.helpers.contentlistview.SearchAllContentListViewHelper
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.app.authorFeed.AuthorSubscriptionObservable
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.usecase.authors.SubscribeToAuthorUseCase
import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.FollowUserUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.downloader.base.utils.logger.logErrorMessage
import com.lanvivan.utils.addPrivacySettingsToIBook
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import rx.functions.Action1

class SearchCommonTabPresenter @Inject constructor(
        private val addToLibraryUsecase: AddToLibraryUsecase,
        private val downloadUsecase: DownloadUsecase,
        private val subscribeToAuthorUseCase: SubscribeToAuthorUseCase,
        private val followBookshelfUsecase: FollowBookshelfUsecase,
        private val followUserUsecase: FollowUserUsecase,
        private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
        private val privacySettingsUsecase: PrivacySettingsUsecase
) : BasePresenter<SearchCommonTabPresenter.ViewState, SearchCommonTabPresenter.Event>("SearchCommonTabPresenter") {

    /**
     * Receives tracking models through onTrackChanged and is disposed first in destroy.
     */
    private val contentListViewHelper = SearchAllContentListViewHelper()

    /**
     * Holds the last author this presenter toggled. onAuthorUpdated uses it to ignore an event
     * that carries the same follow state back.
     */
    private var currentAuthor : Author? = null
    /**
     * Kept apart from subscriptions and disposed explicitly in destroy.
     */
    private val authorSubscription: Disposable

    init {
        authorSubscription =
                AuthorSubscriptionObservable.events.subscribe { onAuthorUpdated(it) }
    }

    /**
     * Looks in the current result's list and best match for the edited book. It emits only when
     * updateResultForBook found the book in at least one of them. Otherwise updateResultForBook
     * returns null and the state stays as it is.
     */
    private val updateSearchResultViewStateAction: (IBook) -> Unit = { book ->
        viewStateSnapshot().result
                ?.let { updateResultForBook(it, book) }
                ?.let { updatedResult -> emitSearchResult(updatedResult) }
    }

    /**
     * Holds the latest unprocessed result. Updates go here instead of straight into the view
     * state, so the privacy flag is applied to every version.
     */
    private val resultRelay: BehaviorRelay<SearchResult> = BehaviorRelay.create()

    init {
        // The main-thread subscriber throws unless a view state exists, and the listeners below
        // read viewStateSnapshot(), so an empty state is set first.
        setViewState(ViewState(result = null))

        // Edits of the three book types share one handler. It matches by uuid in the list for that
        // type and in the best match.
        ChangesNotifier.instance.observe(Audiobook::class.java, ChangeType.EDITED, this)
                .subscribe { (book) -> updateSearchResultViewStateAction(book) }
                .let { subscriptions.addSubscription(it) }
        ChangesNotifier.instance.observe(Book::class.java, ChangeType.EDITED, this)
                .subscribe { (book) -> updateSearchResultViewStateAction(book) }
                .let { subscriptions.addSubscription(it) }
        ChangesNotifier.instance.observe(Comicbook::class.java, ChangeType.EDITED, this)
                .subscribe { (book) -> updateSearchResultViewStateAction(book) }
                .let { subscriptions.addSubscription(it) }

        // A bookshelf is matched by uuid only within bookshelves. replaceItemAt routes a Bookshelf
        // item back into that same list.
        ChangesNotifier.instance.observe(Bookshelf::class.java, ChangeType.EDITED, this)
                .subscribe { (bookshelf) ->
                    viewStateSnapshot().result?.bookshelves?.withIndex()
                            ?.firstOrNull { it.value.uuid == bookshelf.uuid }?.index
                            ?.takeIfFound()
                            ?.let { index -> emitSearchResult(viewStateSnapshot().result?.replaceItemAt(index, bookshelf)) }
                }
                .let { subscriptions.addSubscription(it) }

        // A series is matched by uuid within the series list and written back through
        // replaceItemAt's Series branch.
        ChangesNotifier.instance.observe(Series::class.java, ChangeType.EDITED, this)
                .subscribe { (series) ->
                    viewStateSnapshot().result?.series?.withIndex()
                            ?.firstOrNull { it.value.uuid == series.uuid }?.index
                            ?.takeIfFound()
                            ?.let { index -> emitSearchResult(viewStateSnapshot().result?.replaceItemAt(index, series)) }
                }
                .let { subscriptions.addSubscription(it) }

        // Users are matched by login, not uuid.
        ChangesNotifier.instance.observe(UserProfile::class.java, ChangeType.EDITED, this)
                .subscribe { (user) ->
                    viewStateSnapshot().result?.users?.withIndex()
                            ?.firstOrNull { it.value.login == user.login }?.index
                            ?.takeIfFound()
                            ?.let { index -> emitSearchResult(viewStateSnapshot().result?.replaceItemAt(index, user)) }
                }
                .let { subscriptions.addSubscription(it) }

        subscribeToPrivacyChanges()
    }

    override fun destroy() {
        contentListViewHelper.dispose()
        authorSubscription.dispose()
        super.destroy()
    }

    private fun subscribeToPrivacyChanges() {
        // combineLatest emits nothing until both the relay and the privacy flowable have produced
        // a value. After that, a change to either one runs applyPrivacyToResult again on the
        // latest pair. With LATEST, only the newest result is kept when the consumer falls behind.
        Flowable.combineLatest(resultRelay.toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.contentIsPrivateFlowable,
                BiFunction<SearchResult, Boolean, SearchResult> { result, contentIsPrivate ->
                    applyPrivacyToResult(result, contentIsPrivate)
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ transformedResult ->
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // The view state is replaced only here, with the privacy-adjusted result.
                    setViewState(state.withResult(transformedResult))
                }, { throwable ->
                    TAG?.let { tag -> Logger.instance.log(Logger.Priority.ERROR, tag, null, throwable) }
                })
                .let { disposables.addDisposable(it) }
    }

    /**
     * Only the three book lists and an IBook best match are rewritten. Each list keeps its meta,
     * and authors, bookshelves, series and users pass through unchanged. The casts expect
     * addPrivacySettingsToIBook to return the same subtype it received. The best match is rebuilt
     * through updateBestMatch, which gives null unless the returned book keeps the best match's
     * kind and uuid.
     */
    private fun applyPrivacyToResult(searchResult: SearchResult, contentIsPrivate: Boolean): SearchResult {
        val bestMatchItem = searchResult.bestMatch?.data
        val bestMatchWithFakePrivacy = if (bestMatchItem is IBook) { searchResult.bestMatch?.replaceBestMatch(bookWithFakePrivacy = bestMatchItem.addPrivacySettingsToIBook(contentIsPrivate)) } else searchResult.bestMatch
        return searchResult.copy(
                bestMatch = bestMatchWithFakePrivacy,
                authors = searchResult.authors,
                audiobooks = SearchResult.ItemImpl.Audiobooks(
                        searchResult.audiobooks.meta,
                        searchResult.audiobooks.map { it.addPrivacySettingsToIBook(contentIsPrivate) as Audiobook }
                ),
                books = SearchResult.ItemImpl.Books(
                        searchResult.books.meta,
                        searchResult.books.map { it.addPrivacySettingsToIBook(contentIsPrivate) as Book }
                ),
                comicbooks = SearchResult.ItemImpl.Comicbooks(
                        searchResult.comicbooks.meta,
                        searchResult.comicbooks.map { it.addPrivacySettingsToIBook(contentIsPrivate) as Comicbook }
                ),
                bookshelves = searchResult.bookshelves,
                series = searchResult.series,
                users = searchResult.users
        )
    }

    /**
     * This is the public way in for a new result. A null argument is ignored.
     */
    fun updateSearchResult(result : SearchResult?) {
        // Emit to the local relay which propagates the "viewState"
        emitSearchResult(result)
    }

    /**
     * Null is dropped here, so callers whose replacement failed leave the current result in place.
     */
    private fun emitSearchResult(searchResult: SearchResult?) {
        searchResult?.let { resultRelay.accept(it) }
    }

    /**
     * On success the returned book replaces its match in the result and is broadcast through
     * notifyChanged. Failures go to onAddBookError with the original book.
     */
    fun onAddBookClick(book: IBook) {
        addToLibraryUsecase.execute(book)
                .subscribe(
                        {
                            updateSearchResultViewStateAction(it)
                            notifyChanged(it)
                        },
                        { onAddBookError(book, it) })
                .let { subscriptions.addSubscription(it) }
    }

    /**
     * Skips an event for the same uuid as currentAuthor when its isFollowing matches. For example,
     * after onFollowAuthorSuccess stores author A with isFollowing=true and schedules it, the
     * incoming A/true event returns here. An event for an author that is not in the result's
     * authors is logged as an error.
     */
    private fun onAuthorUpdated(author : Author) {
        if (author.uuid == currentAuthor?.uuid) {
            val current = currentAuthor
            if (current != null && author.isFollowing == current.isFollowing) return
        }

        viewStateSnapshot()
                .result
                ?.authors
                ?.indexOfFirst {
                    it.uuid == author.uuid
                }?.takeIfFound()
                ?.let { index ->
                    val updatedAuthor = viewStateSnapshot().result?.authors?.get(index)?.copy(isFollowing = author.isFollowing)
                    emitSearchResult(viewStateSnapshot().result?.replaceItemAt(index, updatedAuthor!!))
                    notifyChanged(author)
                } ?: run {
            // Because run is inline, errorWrongLogic sees onAuthorUpdated as its caller, even
            // though the message text says onFollowUserClick.
            errorWrongLogic("onFollowUserClick(): author not found")
        }
    }

    fun onDownloadBookClick(book: IBook) {
        // A serial book first loads its episodes, and the dialog gets them. Any other book opens
        // the dialog at once with episodes left as null.
        if ((book as? Book)?.sourceType == "serial") {
            getSerialEpisodesUsecase
                    .getEpisodes(book.uuid,
                            book.episodesCount)
                    .subscribe(Action1 {
                        sendEvent(Event.ShowBookDownloadDialog(book, it))
                    }, { throwable -> onSerialEpisodesError(book, throwable) })
                    .let { subscriptions.addSubscription(it) }
            // Without this return, a serial book would also get the episode-less dialog below.
            return
        }
        sendEvent(Event.ShowBookDownloadDialog(book))
    }

    private fun onSerialEpisodesError(book: IBook, throwable: Throwable) {
        logErrorMessage(TAG) {"Error getting episodes for book = ${book.uuid}"}
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    fun onDownloadBook(book: IBook, forceUseCellular: Boolean) {
        downloadUsecase.startDownload(book, forceUseCellular)
    }

    fun onStopDownloadBookClick(book: IBook) {
        downloadUsecase.downloadBook(book)
    }

    /**
     * The toast is always sent. For a serial book, the unchanged book is also broadcast through
     * notifyChanged.
     */
    private fun onAddBookError(book: IBook, t: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(t))
        if ((book as? Book)?.sourceType == "serial") {
            notifyChanged(book)
        }
    }

    private fun onFollowUserError(t: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(t))
    }

    private fun onFollowAuthorSuccess(author : Author, index : Int) {
        // The follow flag is inverted locally from the author passed to onFollowAuthorClick; the
        // completable returns no author. Storing currentAuthor before scheduling lets
        // onAuthorUpdated skip the echo of this same change.
        val updatedAuthor = author.copy(isFollowing = !author.isFollowing)
        val updated = viewStateSnapshot().result?.replaceItemAt(index, updatedAuthor)
        emitSearchResult(updated)
        notifyChanged(updatedAuthor)
        currentAuthor = updatedAuthor

        AuthorSubscriptionObservable.scheduleAuthor(updatedAuthor)
    }

    // Logs an IllegalArgumentException prefixed with the tag and the calling method
    private fun errorWrongLogic(message: String) {
        // The prefix is TAG followed by a dot, or empty when TAG is null.
        val prefix = TAG?.let { "$it." } ?: ""
        // The message names the calling method, and the log tag is the fixed string, not TAG.
        val methodName = Throwable().stackTrace[1].methodName
        val exception = IllegalArgumentException("$prefix$methodName(): $message")
        Logger.instance.log(Logger.Priority.ERROR, "invokeNotNull", null, exception)
    }

    /**
     * The private constructor limits subclasses to the ones nested here.
     */
    abstract class Event private constructor() : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable): SearchCommonTabPresenter.Event()

        /**
         * episodes is filled only on the serial path of onDownloadBookClick.
         */
        class ShowBookDownloadDialog(val book: IBook, val episodes: List<*>? = null) : SearchCommonTabPresenter.Event()
    }

    fun onTrackChanged(model : ContentListViewModel) {
        contentListViewHelper.track(model)
    }

    /**
     * The bookshelf is looked up by equality in the list that matches its type: bookshelves for
     * BOOKSHELF and series for SERIES. The when covers both types with no else branch. The follow
     * state is always requested as true.
     */
    fun onFollowBookshelfClick(bookshelf : Bookshelf) {
        val bookshelves = viewStateSnapshot().result?.let {
            when(bookshelf.type) {
                Bookshelf.Type.BOOKSHELF -> it.bookshelves
                Bookshelf.Type.SERIES ->  it.series
            }
        }
        // A missing result or an item that is not found ends in errorWrongLogic, and nothing is
        // requested.
        bookshelves?.indexOf(bookshelf)?.takeIfFound()?.let { index ->
            followBookshelfUsecase.updateFollowState(bookshelf, true).subscribe(
                    { updatedBookshelf ->
                        val updated = viewStateSnapshot().result?.replaceItemAt(index, updatedBookshelf)
                        emitSearchResult(updated)
                        notifyChanged(updatedBookshelf)
                    },
                    { throwable -> onFollowBookshelfError(throwable) }
            ).let { subscriptions.addSubscription(it) }
        } ?: run {
            errorWrongLogic("onFollowBookshelfClick(): bookshelf not found")
        }
    }

    private fun onFollowBookshelfError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    fun onFollowAuthorClick(author: Author) {
        // The author is matched by uuid. Its current isFollowing decides between unsubscribing and
        // subscribing. Either way the locally stored author is updated afterwards, and the index
        // is reused in onFollowAuthorSuccess.
        viewStateSnapshot().result?.authors
                ?.indexOfFirst {
                     it.uuid == author.uuid
                }?.takeIfFound()
                ?.let { index ->
                val completable = if (author.isFollowing) {
                    subscribeToAuthorUseCase.unsubscribeFromAuthor(author.uuid)
                } else {
                    subscribeToAuthorUseCase.updateSubscriptionOnAuthor(author.uuid)
                }.andThen(subscribeToAuthorUseCase.updateSubscriptionToLocalStoredAuthor(author))
                completable.subscribe(
                        {
                            onFollowAuthorSuccess(author, index)
                        },
                        { throwable -> sendEvent(Event.ShowErrorToastEvent(throwable)) }
                ).let { subscriptions.addSubscription(it) }
            }?: run {
            // An author that is not in the result is only logged. The message text names
            // onFollowUserClick.
            errorWrongLogic("onFollowUserClick(): author not found")
        }
    }

    fun onFollowUserClick(user : UserProfile) {
        // The user is found by equality and always set to following. The updated user from the use
        // case replaces the entry at the original index.
        viewStateSnapshot().result?.users?.indexOf(user)?.takeIfFound()?.let { index ->
            followUserUsecase.setUserFollowing(user, true).subscribe(
                    { updatedUser ->
                        val updated = viewStateSnapshot().result?.replaceItemAt(index, updatedUser)
                        emitSearchResult(updated)
                        notifyChanged(updatedUser)
                    },
                    { throwable -> onFollowUserError(throwable) }
            ).let { subscriptions.addSubscription(it) }
        } ?: run {
            errorWrongLogic("onFollowUserClick(): user not found")
        }
    }

    /**
     * The whole screen state is the result, which stays null until the first privacy-adjusted
     * result arrives.
     */
    data class ViewState(
            val result: SearchResult?
    ) : Presenter.ViewState {
        fun withResult(result: SearchResult?) = ViewState(result = result)
    }

    companion object {

        /**
         * The list to rebuild is chosen by the item's runtime type, and that list keeps its meta.
         * So the index must belong to that type's list. An item of any other type, or null,
         * returns the result unchanged.
         */
        private fun SearchResult.replaceItemAt(index: Int, item : Any?) : SearchResult {
            return when(item) {
                is Audiobook -> copy(audiobooks = SearchResult.ItemImpl.Audiobooks(this.audiobooks.meta, this.audiobooks.withReplaced(index, item)))
                is Author -> copy(authors = SearchResult.ItemImpl.Authors(this.authors.meta, this.authors.withReplaced(index, item)))
                is Book -> copy(books = SearchResult.ItemImpl.Books(this.books.meta, this.books.withReplaced(index, item)))
                is Bookshelf -> copy(bookshelves = SearchResult.ItemImpl.Bookshelves(this.bookshelves.meta, this.bookshelves.withReplaced(index, item)))
                is Series -> copy(series = SearchResult.ItemImpl.SeriesSearch(this.series.meta, this.series.withReplaced(index, item)))
                is Comicbook -> copy(comicbooks = SearchResult.ItemImpl.Comicbooks(this.comicbooks.meta, this.comicbooks.withReplaced(index, item)))
                is UserProfile -> copy(users = SearchResult.ItemImpl.Users(users.meta, this.users.withReplaced(index, item)))

                else -> this
            }
        }

        private fun SearchResult.BestMatch<*, *>.replaceBestMatch(bookWithFakePrivacy: IBook?) : SearchResult.BestMatch<*, *>? {
            return updateBestMatch(this, bookWithFakePrivacy)
        }

        /**
         * Returns a copy only when the book's subtype matches the best-match kind and the uuids
         * are equal. For example, a BookBestMatch with uuid X and an Audiobook with uuid X give
         * null. So does an author best match.
         */
        private fun updateBestMatch(bestMatch: SearchResult.BestMatch<*, *>?, bookWithFakePrivacy: IBook?): SearchResult.BestMatch<*, *>? {
            if(bookWithFakePrivacy is Book) {
                if(bestMatch is SearchResult.BestMatch.BookBestMatch){
                    if(bookWithFakePrivacy.uuid == bestMatch.data.uuid) {
                        return bestMatch.copy(data = bookWithFakePrivacy)
                    }
                }
            }
            if(bookWithFakePrivacy is Audiobook) {
                if(bestMatch is SearchResult.BestMatch.AudiobookBestMatch){
                    if(bookWithFakePrivacy.uuid == bestMatch.data.uuid) {
                        return bestMatch.copy(data = bookWithFakePrivacy)
                    }
                }
            }
            if(bookWithFakePrivacy is Comicbook) {
                if(bestMatch is SearchResult.BestMatch.ComicbookBestMatch){
                    if(bookWithFakePrivacy.uuid == bestMatch.data.uuid) {
                        return bestMatch.copy(data = bookWithFakePrivacy)
                    }
                }
            }
            return null
        }

        /**
         * Combines the two replacements. When both succeed, the updated lists get the new best
         * match. When only one succeeds, only that part changes. When the book is in neither
         * place, the result is null, and updateSearchResultViewStateAction emits nothing.
         */
        private fun updateResultForBook(result: SearchResult, book: IBook): SearchResult? {
            val bestMatchWithFakePrivacy = result.bestMatch?.replaceBestMatch(book)
            val resultWithFakePrivacy = result.replaceItemWithBook(book)
            return if(resultWithFakePrivacy != null && bestMatchWithFakePrivacy != null) {
                resultWithFakePrivacy.copy(
                        bestMatch  = bestMatchWithFakePrivacy
                )
            } else if(resultWithFakePrivacy == null && bestMatchWithFakePrivacy != null) {
                result.copy(bestMatch  = bestMatchWithFakePrivacy)
            } else if(resultWithFakePrivacy != null && bestMatchWithFakePrivacy == null){
                resultWithFakePrivacy
            } else null
        }

        /**
         * The book's subtype selects the list it is searched in by uuid. Other IBook types, or a
         * search where takeIfFound yields null, return null.
         */
        private fun SearchResult.replaceItemWithBook(book: IBook): SearchResult? {

            val index = when(book) {
                is Audiobook -> this.audiobooks.indexOfFirst { it.uuid == book.uuid }.takeIfFound()
                is Book -> this.books.indexOfFirst { it.uuid == book.uuid }.takeIfFound()
                is Comicbook -> this.comicbooks.indexOfFirst { it.uuid == book.uuid }.takeIfFound()
                else -> null
            }

            return if (index != null) {
                this.replaceItemAt(index, book)
            } else { null }
        }
    }
}
