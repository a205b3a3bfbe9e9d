/*
 * Presenter for a feed screen that loads paged stories for the personal, community or author feed,
 * chosen by setting feedType, and handles user actions on those stories such as wishlist, follow,
 * add to library, download, like, report and hiding banners. Story list changes go through
 * publishStories into storiesRelay, and a single combineLatest pipeline pairs each list with the
 * privacy flag and writes the mapped stories into viewState on the main thread. Subscriptions
 * opened in init react to connectivity, edited objects, library language and anonymous login by
 * reloading or patching the list. viewState is set first in init because nearly every method
 * copies it and throws IllegalStateException when it is absent.
 */
package com.lanvivan.app.presenters.activity

import com.lanvivan.app.authorFeed.AuthorSubscriptionListObservable
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Banner
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.repository.ActivityRepository.FeedType
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.GetFeedUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.domain.usecase.authors.GetUsersAuthorsUseCase
import com.lanvivan.domain.usecase.book.ChangeInWishlistStateUsecase
import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase
import com.lanvivan.domain.usecase.common.HideBannerUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.AnonymousLoginNotifier
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.LibraryLanguageNotifier
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.downloader.base.utils.logger.logErrorMessage
import com.lanvivan.utils.addPrivacySettingsToFeedStory
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced
import com.jakewharton.rxrelay2.BehaviorRelay
import dagger.Lazy
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import rx.Single
import javax.inject.Inject

/**
 * The Lazy use cases are only resolved through get() when their action is first used; the rest are
 * resolved when the presenter is built.
 */
class FeedPresenter @Inject constructor(
    private val getUsersAuthorsUseCase: GetUsersAuthorsUseCase,
    private val feedUsecase: GetFeedUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val changeInWishlistStateUsecase: Lazy<ChangeInWishlistStateUsecase>,
    private val followBookshelfUsecase: FollowBookshelfUsecase,
    private val likeUsecase: Lazy<LikeUsecase>,
    private val createReportUsecase: Lazy<CreateReportUsecase>,
    private val hideBannerUsecase: Lazy<HideBannerUsecase>,
    private val serialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
) : BasePresenter<FeedPresenter.ViewState, FeedPresenter.Event>(FeedPresenter::class.java.simpleName),
    LikablePresenter,
    ReportablePresenter {
    /**
     * One-shot signals sent through sendEvent, as opposed to the persistent ViewState.
     */
    sealed class Event : Presenter.Event {
        object ShowBookAddedToWishlistEvent : Event()
        /**
         * episodes is filled only for serial books; every other book gets the default null.
         */
        class ShowBookDownloadDialog(val book: IBook, val episodes: List<*>? = null) : Event()
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    /**
     * hasMore is written both by loadFeed and by loadAuthors, so it holds the value from whichever
     * load finished last.
     */
    data class ViewState(
        val isLoading: Boolean,
        val error: Throwable?,
        val stories: List<FeedStory>,
        val hasMore: Boolean,
        val authors: List<Author> = emptyList(),
    ) : Presenter.ViewState {
        /**
         * Prints list sizes instead of whole lists so that state logging stays short.
         */
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, authors.size=${authors.size}, " +
                "stories.size=${stories.size}, hasMore=$hasMore)"
        }
    }

    /**
     * Setting the type does not load the feed itself; only AUTHOR triggers a side effect, and
     * setting AUTHOR again reloads the authors each time.
     */
    var feedType: FeedType? = null
        set(value) {
            field = value
            if (value == FeedType.AUTHOR) {
                // load authors only for author feed
                loadAuthors()
            }
        }

    /**
     * This listener is created with the presenter and is not part of subscriptions, so destroy()
     * disposes of it separately. While the author feed is shown, each event reloads the authors
     * and the feed from page one.
     */
    private val authorSubscriptionDisposable = AuthorSubscriptionListObservable.events
        .subscribe {
            if (feedType == FeedType.AUTHOR) {
                loadAuthors()
                loadFeed(isFullRefresh = true)
            }
        }
    /**
     * Next page to request: reset to 1 on a full refresh and raised by one after each successful
     * page load.
     */
    private var pageNumber: Int = 1
    /**
     * Keeps the latest list so that combineLatest can re-emit it when only the privacy flag
     * changes.
     */
    private val storiesRelay: BehaviorRelay<List<FeedStory>> = BehaviorRelay.create()

    init {
        // Starts in the loading state with hasMore true, before any subscription can copy the
        // state.
        viewState = ViewState(isLoading = true, error = null, stories = emptyList(), hasMore = true)

        // subscribe to connectivity changes
        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1) // skip initial callback emitting
                .subscribe {
                    // Retries only after a failed load, and retryFeed appends the next page
                    // instead of reloading from page one.
                    if (it.isConnected && viewStateSnapshot().error != null) {
                        retryFeed()
                    }
                }
        )

        // subscribe to object changes
        listOf(IBook::class, Bookshelf::class, Impression::class, Post::class, Quote::class)
            .forEach { cls ->
                subscriptions.addSubscription(
                    ChangesNotifier.instance
                        .observe(cls.java, ChangeType.EDITED, this)
                        .subscribe { changemonsterData ->
                            viewStateSnapshot().stories.withReplaced(changemonsterData.first)?.let {
                                // Logged only when TAG is set and the logger's minimum priority
                                // lets VERBOSE through; the list is published only when
                                // withReplaced yields one.
                                TAG?.let { tag ->
                                    if (Logger.Priority.VERBOSE >= Logger.minPriority) {
                                        Logger.log(
                                            Logger.Priority.VERBOSE,
                                            tag,
                                            "subscribeToChanges(): update in stories $it",
                                            null
                                        )
                                    }
                                }
                                publishStories(it)
                            }
                        }
                )
            }

        subscriptions.addSubscription(
            LibraryLanguageNotifier.observeChanges()
                .subscribe {
                    // A library language change reloads only the community feed.
                    if (feedType == FeedType.COMMUNITY) {
                        refreshFeed()
                    }
                }
        )

        subscriptions.addSubscription(
            AnonymousLoginNotifier.observeChanges()
                .subscribe {
                    // An anonymous login change reloads whichever feed type is already set.
                    if (feedType != null) {
                        refreshFeed()
                    }
                }
        )

        // Starts the pipeline that moves lists from storiesRelay into viewState; viewState already
        // exists at this point, so its copy cannot throw.
        subscribeFeedStoriesWithPrivacy()
    }

    private fun loadFeed(isFullRefresh: Boolean) {
        // A full refresh restarts paging; retries keep the current page number.
        if (isFullRefresh) pageNumber = 1
        // isLoading is set only for page loads: a full refresh gives false, a retry or next page
        // gives true, and any earlier error is cleared either way.
        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
            .copy(isLoading = !isFullRefresh, error = null)

        // With no feed type set, nothing is requested, but the state change above has still been
        // applied.
        feedType?.let {
            val loadFeedSource: Single<PagedList<FeedStory>> = when (it) {
                FeedType.PERSONAL -> feedUsecase.loadPersonalFeed(pageNumber)
                FeedType.COMMUNITY -> feedUsecase.loadCommunityFeed(pageNumber)
                FeedType.AUTHOR -> feedUsecase.loadAuthorFeed(pageNumber)
            }
            subscriptions.addSubscription(
                loadFeedSource
                    .doOnSuccess {
                        // Runs before the subscriber and only on success: after page 1 loads,
                        // pageNumber becomes 2, and after a failed load it stays unchanged so a
                        // retry asks for the same page.
                        pageNumber++
                    }
                    .subscribe({ pagedList ->
                        var stories: List<FeedStory> = pagedList

                        // For a page load the new page is appended: 20 stories already shown plus
                        // a 20-story page gives 40.
                        if (!isFullRefresh) {
                            stories = viewStateSnapshot().stories + pagedList
                        }

                        // Stubs are removed after merging, so stubs from earlier pages are
                        // filtered out too.
                        if (it == FeedType.AUTHOR) {
                            // in case of author feed, remove 'stub' stories
                            stories = stories.filter { feedStory ->
                                feedStory.header.type != FeedStory.Header.Type.STUB
                            }
                        }

                        // An empty result ends paging even when the server reports more: an author
                        // page made only of stubs filters down to nothing, so hasMore is false.
                        val hasMore = stories.isNotEmpty() && pagedList.hasMore

                        // The relay path later overwrites stories with the privacy-mapped version;
                        // the copy below sets them directly along with isLoading and hasMore.
                        publishStories(stories)

                        viewState = (viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")).copy(
                            isLoading = false,
                            stories = stories,
                            hasMore = hasMore
                        )
                    }) {
                        onLoadError(it)
                    }
            )
        }
    }

    /**
     * Loaded stories are kept; the stored error is what makes the connectivity listener retry on
     * reconnect.
     */
    private fun onLoadError(throwable: Throwable) {
        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
            .copy(isLoading = false, error = throwable)
    }

    /**
     * Requests the authors of the current profile's login and marks the state as loading while it
     * runs.
     */
    private fun loadAuthors() {
        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
            .copy(isLoading = true, error = null)
        subscriptions.addSubscription(
            getUsersAuthorsUseCase.getUserAuthors(ProfileInfoManager.getProfile().login)
                .subscribe({
                    // hasMore is taken from the authors result here, not from the feed.
                    viewState = (viewStateSnapshotIfExists()
                        ?: throw IllegalStateException("Call setViewState(VS) first")).copy(
                        isLoading = false,
                        authors = it,
                        hasMore = it.hasMore
                    )
                }) { throwable ->
                    onAuthorsLoadError(throwable)
                }
        )
    }

    /**
     * Sets the same error field as a feed failure, so a reconnect afterwards also triggers
     * retryFeed.
     */
    private fun onAuthorsLoadError(throwable: Throwable) {
        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
            .copy(isLoading = false, error = throwable)
    }

    /**
     * Only entry point into storiesRelay; viewState.stories changes here only after the list has
     * been combined with the privacy flag.
     */
    private fun publishStories(stories: List<FeedStory>) {
        storiesRelay.accept(stories)
    }

    /**
     * Reloads from page one and replaces the whole list.
     */
    private fun refreshFeed() = loadFeed(isFullRefresh = true)

    /**
     * Requests the page at the current pageNumber and appends it to the shown stories.
     */
    fun retryFeed() = loadFeed(isFullRefresh = false)

    /**
     * combineLatest emits nothing until the relay and the privacy flag have each emitted once, and
     * after that it emits again whenever either one changes. Mapping runs on the computation
     * scheduler, and any error is only logged and ends this pipeline.
     */
    private fun subscribeFeedStoriesWithPrivacy() {
        disposables.addDisposable(
            Flowable.combineLatest(
                storiesRelay.toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.contentIsPrivateFlowable,
                BiFunction { feedStories: List<FeedStory>, contentIsPrivate: Boolean ->
                    feedStories.map { it.addPrivacySettingsToFeedStory(contentIsPrivate) }
                }
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only stories are replaced; loading, error, hasMore and authors keep their
                    // current values.
                    viewState = (viewStateSnapshotIfExists()
                        ?: throw IllegalStateException("Call setViewState(VS) first")).copy(stories = it)
                }, { throwable ->
                    TAG?.let { Logger.log(Logger.Priority.ERROR, it, null, throwable) }
                })
        )
    }

    /**
     * The hide request ignores errors, and the banner is removed from the list at once, whatever
     * the request's outcome.
     */
    fun hideBanner(banner: Banner) {
        subscriptions.addSubscription(
            hideBannerUsecase.get()
                .hide(banner.tag)
                .onErrorComplete()
                .subscribe()
        )

        // If no story carries this banner, nothing is removed and an error naming hideBanner is
        // logged instead.
        viewStateSnapshot().stories
            .indexOfFirst { it.banner == banner }
            .takeIfFound()
            ?.let {
                publishStories(
                    viewStateSnapshot().stories.withRemoved(it.toInt())
                )
            } ?: Logger.log(
            Logger.Priority.ERROR,
            "invokeNotNull",
            null,
            IllegalArgumentException(
                StringBuilder()
                    .append(TAG?.let { "$it." } ?: "")
                    .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                    .append("hideBanner(): banner not found")
                    .toString()
            )
        )
    }

    /**
     * Does nothing when the book is already wishlisted, so toggle is only used to add it here.
     */
    fun addToWishlist(book: Book) {
        if (!book.isInWishlist) {
            changeInWishlistStateUsecase.get().toggle(book)
                .doOnCompleted {
                    onWishlistAdded(book)
                }
                .subscribe({ }, {
                    onWishlistError(it)
                })
        }
    }

    private fun onWishlistAdded(book: Book) {
        sendEvent(Event.ShowBookAddedToWishlistEvent)
        // The story's book is replaced by a copy marked as wishlisted; notifyChanged(book) then
        // runs with the original book.
        viewStateSnapshot().stories.withReplaced(book.copy(isInWishlist = true))?.let {
            publishStories(it)
        }
        notifyChanged(book)
    }

    private fun onWishlistError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    /**
     * super.destroy() runs first, then the author listener, which sits outside subscriptions, is
     * disposed.
     */
    override fun destroy() {
        super.destroy()
        authorSubscriptionDisposable.dispose()
    }

    /**
     * The request is only sent when a shown story holds this bookshelf, and it always asks to
     * follow (true). The returned bookshelf replaces the one in the list and is passed to
     * notifyChanged.
     */
    fun onFollowBookshelfClick(bookshelf: Bookshelf) {
        viewStateSnapshot().stories.find { it.bookshelf == bookshelf }?.let {
            subscriptions.addSubscription(
                followBookshelfUsecase.updateFollowState(bookshelf, true)
                    .subscribe(
                        {
                            viewStateSnapshot().stories.withReplaced(it)?.let {
                                publishStories(it)
                            }
                            notifyChanged(it)
                        },
                        { throwable ->
                            onFollowError(throwable)
                        }
                    )
            )
        } ?: Logger.log(
            Logger.Priority.ERROR,
            "invokeNotNull",
            null,
            IllegalArgumentException(
                StringBuilder()
                    .append(TAG?.let { "$it." } ?: "")
                    .append(Throwable().stackTrace.first().methodName + "(): ")
                    .append("onFollowBookshelfClick(): bookshelf not found")
                    .toString()
            )
        )
    }

    private fun onFollowError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    /**
     * Errors are swallowed, so a failed report gives the user no feedback.
     */
    override fun createReport(reportable: Reportable) {
        createReportUsecase.get().reportSpam(reportable)
            .onErrorComplete()
            .subscribe()
    }

    /**
     * A story matches when the book is its own book, its post's or quote's book, or its impression
     * resource; without a match an error is logged and nothing is added.
     */
    fun onAddBookClick(book: IBook) {
        viewStateSnapshot().stories.firstOrNull {
            it.book == book ||
                it.post?.book == book ||
                it.quote?.book == book ||
                it.impression?.resource == book
        }?.let {
            addToLibraryUsecase.execute(book)
                .subscribe(
                    {
                        viewStateSnapshot().stories.withReplaced(it)?.let {
                            publishStories(it)
                        }
                        notifyChanged(it)
                    },
                    { error ->
                        sendEvent(Event.ShowErrorToastEvent(error))
                        // On failure a serial Book is passed to notifyChanged unchanged, after the
                        // error toast.
                        if (book is Book) {
                            if (book.sourceType == "serial") {
                                notifyChanged(book)
                            }
                        }
                    }
                )
        } ?: Logger.log(
            Logger.Priority.ERROR,
            "invokeNotNull",
            null,
            IllegalArgumentException(
                StringBuilder()
                    .append(TAG?.let { "$it." } ?: "")
                    .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                    .append("onAddBookClick(): book not found")
                    .toString()
            )
        )
    }

    /**
     * Starts the download right away; forceUseCellular is passed on as given.
     */
    fun onDownloadBook(book: IBook, forceUseCellular: Boolean) {
        downloadUsecase.startDownload(book, forceUseCellular)
    }

    /**
     * Serial books first load their episodes and open the dialog with them; if loading fails, only
     * an error is logged and no dialog appears. Other books, and IBooks that are not Book, open
     * the dialog with episodes left null.
     */
    fun onDownloadBookClick(book: IBook) {
        if (book is Book) {
            if (book.sourceType == "serial") {
                // show episodes chooser first
                serialEpisodesUsecase.getEpisodes(book.uuid, book.episodesCount)
                    .subscribe({
                        sendEvent(
                            Event.ShowBookDownloadDialog(book, it)
                        )
                    }, {
                        logErrorMessage(TAG) { "Error getting episodes for book = ${book.uuid}" }
                    }).let { subscriptions.addSubscription(it) }
            } else {
                sendEvent(Event.ShowBookDownloadDialog(book))
            }
        } else {
            sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }

    fun onStopDownloadBookClick(book: IBook) {
        downloadUsecase.downloadBook(book)
    }

    /**
     * The returned item replaces its match in the list; if nothing matches, the list is left as it
     * is.
     */
    override fun toggleLike(likable: Likable) {
        disposables.addDisposable(
            likeUsecase.get().toggle(likable)
                .subscribe({
                    viewStateSnapshot().stories.withReplaced(it)?.let {
                        publishStories(it)
                    }
                }, {
                    sendEvent(Event.ShowErrorToastEvent(it))
                })
        )
    }

    /**
     * A known author is dropped locally: with authors [a, b, c], removing b at index 1 leaves [a,
     * c]. An unknown uuid reloads the author list instead.
     */
    fun removeAuthor(uuid: String) {
        viewStateSnapshot().authors.indexOfFirst { it.uuid == uuid }.let {
            if (it >= 0) {
                val authors = viewStateSnapshot().authors.toMutableList()
                authors.removeAt(it)
                viewState = (viewStateSnapshotIfExists()
                    ?: throw IllegalStateException("Call setViewState(VS) first"))
                    .copy(authors = authors.toList(), isLoading = false)
            } else {
                loadAuthors()
            }
        }
        // The feed is always reloaded from page one, whether or not the author was found.
        loadFeed(isFullRefresh = true)
    }
}
