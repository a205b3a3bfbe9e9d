/*
 * Shows one author's feed. It loads numbered pages of feed stories through getFeedUsecase and
 * keeps the current list in a relay. Before the list reaches the ViewState it is combined with the
 * content privacy flag. Stories change in several ways: loading a page, model edits reported by
 * ChangesNotifier, hiding a banner, and wishlist or library actions. Each of these goes through
 * pushStories, so the privacy settings are applied again every time. The shared page counter and
 * the error field in ViewState decide what a reconnect retry does, and setViewState must run first
 * because every later state update throws without a previous state.
 */
package com.lanvivan.app.presenters.authors

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.presenters.activity.ReportablePresenter
import com.lanvivan.domain.model.Reportable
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
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.GetFeedUsecase
import com.lanvivan.domain.usecase.book.ChangeInWishlistStateUsecase
import com.lanvivan.domain.usecase.common.HideBannerUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.AnonymousLoginNotifier
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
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
import javax.inject.Inject

class AuthorsStoryListPresenter @Inject constructor(
    private val getFeedUsecase: GetFeedUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val changeInWishlistStateUsecase: Lazy<ChangeInWishlistStateUsecase>,
    private val createReportUsecase: Lazy<CreateReportUsecase>,
    private val hideBannerUsecase: Lazy<HideBannerUsecase>,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
) : BasePresenter<AuthorsStoryListPresenter.ViewState, AuthorsStoryListPresenter.Event>("AuthorsStoryListPresenter"), ReportablePresenter {
    /**
     * Stores the id and then reloads from page 1. The id, null included, is passed unchanged to
     * loadAuthorFeed.
     */
    fun setAuthorId(authorId: String?) {
        this.authorId = authorId
        reloadFirstPage()
    }

    /**
     * Every load reads this. A load started before setAuthorId (for example by anonymous login)
     * requests the feed with a null id.
     */
    private var authorId: String? = null

    /**
     * The next page to request, counted from 1. A full reload resets it to 1, and each successful
     * load increments it. For example, after the first page succeeds it is 2, so refresh()
     * requests page 2.
     */
    private var page = 1

    /**
     * Holds the latest story list. subscribePrivacyChanges replays it together with the privacy
     * flag, so a list pushed here reaches the ViewState only after privacy settings are applied.
     */
    private val storiesRelay = BehaviorRelay.create<List<FeedStory>>()

    sealed class Event : Presenter.Event {
        object ShowBookAddedToWishlistEvent : Event()
        // The episode list is filled only for serial books, by onDownloadBookClick.
        class ShowBookDownloadDialog(val book: IBook, val episodes: List<Any?>? = null) : Event()
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    data class ViewState(
        val isLoading: Boolean,
        val error: Throwable?,
        val stories: List<FeedStory>,
        val hasMore: Boolean,
        val authors: List<Author> = emptyList()
    ) : Presenter.ViewState {
        /**
         * Prints list sizes rather than contents, which keeps logged states short.
         */
        override fun toString(): String =
            "ViewState(isLoading=$isLoading, error=$error, authors.size=${authors.size}, stories.size=${stories.size}, hasMore=$hasMore)"
    }

    init {
        // This must come before everything else here, because load and the other state updates
        // throw IllegalStateException when no state exists yet.
        setViewState(
            ViewState(
                isLoading = true,
                error = null,
                stories = emptyList(),
                hasMore = true,
            ))

        // skip(1) ignores the first connectivity value, so only a later change to connected can
        // trigger a retry.
        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1)
                .subscribe { type ->
                    if (type.isConnected) {
                        // This reconnect retry runs only after a failed load. It reloads from page 1
                        // while no page has loaded yet, otherwise it loads the next page and appends it.
                        if (viewStateSnapshot().error != null) {
                            if (page == 1) reloadFirstPage() else refresh()
                        }
                    }
                })

        // For each listed model class, an EDITED change replaces the matching item inside the
        // current stories. A null result from withReplaced leaves the stories as they are.
        for (clazz in listOf(
            IBook::class,
            Bookshelf::class,
            Impression::class,
            Post::class,
            Quote::class
        )) {
            subscriptions.addSubscription(
                ChangesNotifier.instance.observe(clazz.java, ChangeType.EDITED, this).subscribe { (item, _) ->
                    val newStories = viewStateSnapshot().stories.withReplaced(item)

                    if (newStories != null) {
                        val tag = TAG
                        if (tag != null) {
                            val priority = Logger.Priority.VERBOSE
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, tag, "subscribeToChanges(): update in stories $newStories", null)
                            }
                        }
                        pushStories(newStories)
                    }
                })
        }

        // Logging in anonymously always restarts the feed from page 1.
        subscriptions.addSubscription(
            AnonymousLoginNotifier.observe()
                .subscribe { reloadFirstPage() })

        subscribePrivacyChanges()
    }

    // region owned methods -------------------------------------------------------------------------------------------

    private fun load(isFullRefresh: Boolean) {
        // A full reload starts again from page 1, and its result replaces the list instead of
        // being appended.
        if (isFullRefresh) {
            page = 1
        }

        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Only appending loads set isLoading; a full reload leaves it false. Both kinds clear any
        // previous error first.
        setViewState(
            state.copy(
                isLoading = !isFullRefresh,
                error = null,
            ))

        // page is incremented in doOnSuccess, before the subscriber runs. A failed request leaves
        // page unchanged, so a retry asks for the same page.
        val subscription = getFeedUsecase.loadAuthorFeed(page, authorId)
            .doOnSuccess { page++ }
            .subscribe({ data ->
                val newStories =
                    when (isFullRefresh) {
                        true -> data
                        false -> viewStateSnapshot().stories + data
                    }.let {
                        // filter out header if we have only it
                        if (data.size == 1) {
                            it.filter { it.header.type != FeedStory.Header.Type.STUB }
                        } else it
                    }

                // An empty list always means no more pages. Otherwise the page's own hasMore flag
                // decides.
                val hasMore = !newStories.isEmpty() && data.hasMore

                // The relay push makes the privacy pipeline emit again, and that emission later
                // replaces the stories set just below with privacy-adjusted copies.
                pushStories(newStories)

                val currentState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(
                    currentState.copy(
                        isLoading = false,
                        stories = newStories,
                        hasMore = hasMore,
                    ))
            }, { error ->
                val currentState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                // Existing stories are kept. The stored error is what makes the reconnect handler
                // retry.
                setViewState(
                    currentState.copy(
                        isLoading = false,
                        error = error
                    ))
            })

        subscriptions.addSubscription(subscription)
    }

    private fun pushStories(stories: List<FeedStory>) {
        storiesRelay.accept(stories)
    }

    fun refresh() {
        load(false)
    }

    private fun reloadFirstPage() {
        load(true)
    }

    private fun subscribePrivacyChanges() {
        // combineLatest emits only after both the relay and the privacy flow have produced a
        // value. After that it emits again whenever either one changes. LATEST keeps only the
        // newest list if the consumer falls behind.
        val disposable = Flowable.combineLatest(
            storiesRelay.toFlowable(BackpressureStrategy.LATEST),
            privacySettingsUsecase.contentIsPrivateFlowable,
            BiFunction { stories: List<FeedStory>, contentIsPrivate: Boolean ->
                stories.addPrivacySettings(contentIsPrivate)
            }
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items ->
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // Only stories are replaced; the loading, error and hasMore fields stay as
                    // load set them.
                    setViewState(state.copy(stories = items))
                }, { error ->
                    val tag = TAG
                    if (tag != null) {
                        Logger.log(Logger.Priority.ERROR, tag, null, error)
                    }
                }
            )

        disposables.addDisposable(disposable)
    }

    /**
     * Applies addPrivacySettingsToFeedStory to every story, keeping their order.
     */
    private fun List<FeedStory>.addPrivacySettings(contentIsPrivate: Boolean): List<FeedStory> {
        return map { it.addPrivacySettingsToFeedStory(contentIsPrivate) }
    }

    // endregion ------------------------------------------------------------------------------------------------------

    // region presenter inputs ----------------------------------------------------------------------------------------

    //region feed stories

    /** Reports [reportable] as spam; a failed report is not told. */
    override fun createReport(reportable: Reportable) {
        // onErrorComplete swallows any failure, so nothing is shown to the user.
        disposables.addDisposable(createReportUsecase.get().reportSpam(reportable).onErrorComplete().subscribe())
    }

    fun hideBanner(banner: Banner) {
        // The hide request is fire-and-forget. The local removal below happens whatever the server
        // outcome.
        subscriptions.addSubscription(
            hideBannerUsecase.get().hide(banner.tag)
                .onErrorComplete()
                .subscribe())

        // Banners are matched by equality. The -1 that indexOfFirst gives is passed through
        // takeIfFound, and a null index leads to the logging branch.
        val bannerIndex = viewStateSnapshot().stories.indexOfFirst { it.banner == banner }.takeIfFound()

        if (bannerIndex != null) {
            val newStories = viewStateSnapshot().stories.withRemoved(bannerIndex)

            pushStories(newStories)
        } else {
            val tag = TAG
            // Nothing is thrown here. The exception only carries a message built from the tag and
            // the last stack frame's method name, and it is logged under the "invokeNotNull" tag.
            val exception = IllegalArgumentException("${if (tag != null) "$tag." else ""}${Thread.currentThread().stackTrace.last().methodName}(): hideBanner(): banner not found")

            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, exception)
        }
    }

    /**
     * Add [book] to wish-list.
     *
     * On success updates book's state in stories, on failure shows an error toast.
     */
    fun addToWishlist(book: Book) {
        // Books already on the wishlist are ignored, so no toggle request is made for them.
        if (!book.isInWishlist) {
            changeInWishlistStateUsecase.get().toggle(book)
                .doOnCompleted {
                    // On completion, the event is sent, a copy with isInWishlist = true replaces
                    // the book in stories, and notifyChanged announces the updated book.
                    sendEvent(Event.ShowBookAddedToWishlistEvent)

                    val updatedBook = book.copy(isInWishlist = true)
                    val newStories = viewStateSnapshot().stories.withReplaced(updatedBook)

                    newStories?.let { pushStories(it) }

                    notifyChanged(updatedBook)
                }
                .subscribe(
                    { _: Book -> },
                    { error -> sendEvent(Event.ShowErrorToastEvent(error)) }
                )
        }
    }

    /**
     * Add [book] to library.
     *
     * On success updates book's state in stories, on failure shows an error toast.
     */
    fun onAddBookClick(book: IBook) {
        // A book counts as present if it is a story's own book, or belongs to its post, its quote,
        // or its impression's resource. If no story matches, the request is not sent.
        val story = viewStateSnapshot().stories.firstOrNull {
            it.book == book ||
                it.post?.book == book ||
                it.quote?.book == book ||
                it.impression?.resource == book
        }

        if (story != null) {
            addToLibraryUsecase.execute(book)
                .subscribe(
                    { newBook: IBook ->
                        val newStories = viewStateSnapshot().stories.withReplaced(newBook)

                        // The book returned by the use case, rather than the clicked instance,
                        // replaces the match and is the one announced.
                        newStories?.let { pushStories(it) }

                        notifyChanged(newBook)
                    },
                    { error ->
                        sendEvent(Event.ShowErrorToastEvent(error))

                        // A failed add for a serial book still announces the original book through
                        // notifyChanged.
                        if (book is Book && book.sourceType == "serial") {
                            notifyChanged(book)
                        }
                    }
                )
        } else {
            val tag = TAG
            val exception = IllegalArgumentException("${if (tag != null) "$tag." else ""}${Thread.currentThread().stackTrace.last().methodName}(): onAddBookClick(): book not found")

            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, exception)
        }
    }

    fun onDownloadBook(book: IBook, forceUseCellular: Boolean) {
        // Starts the download at once, with the cellular choice made by the caller.
        downloadUsecase.startDownload(book, forceUseCellular)
    }

    fun onDownloadBookClick(book: IBook) {
        // Serial books need their episode list before the dialog opens. If loading the episodes
        // fails, the error is only logged and no dialog appears.
        if (book is Book && book.sourceType == "serial") {
            getSerialEpisodesUsecase.getEpisodes(book.uuid, book.episodesCount)
                .subscribe({
                    sendEvent(Event.ShowBookDownloadDialog(book, it))
                }, {
                    logErrorMessage(TAG) { "Error getting episodes for book = ${book.uuid}" }
                }).let { subscriptions.addSubscription(it) }
        } else {
            sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }

    fun onStopDownloadBookClick(book: IBook) {
        // Delegates to downloadUsecase.downloadBook with the same book; no state in this presenter
        // changes.
        downloadUsecase.downloadBook(book)
    }

    //endregion
}
