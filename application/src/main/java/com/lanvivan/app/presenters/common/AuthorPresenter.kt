/*
 * Presents one author and the works grouped under them, holding everything in a single ViewState
 * that the view renders. A load runs the author request and then the works request, and marks the
 * presenter COMPLETED only when both succeed. If a load fails and the network comes back, the load
 * is retried. Edits to books that are published elsewhere are merged into the shown works by uuid.
 * Click handlers send follow, library and download requests to the use cases, and report their
 * results back through the ViewState or one-off Events.
 */
package com.lanvivan.app.presenters.common

import com.lanvivan.analytics.helpers.contentlistview.BaseBookContentListViewHelper
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.app.authorFeed.AuthorSubscriptionListObservable
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.AudiobooksWorks
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.BooksWorks
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ComicbooksWorks
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesWorks
import com.lanvivan.domain.usecase.authors.SubscribeToAuthorUseCase
import com.lanvivan.domain.usecase.common.GetAuthorUsecase
import com.lanvivan.domain.usecase.common.GetAuthorWorksUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.downloader.base.utils.logger.logErrorMessage
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced
import javax.inject.Inject
import rx.Single

class AuthorPresenter @Inject constructor(
    private val getAuthorUsecase: GetAuthorUsecase,
    private val subscribeToAuthorUseCase: SubscribeToAuthorUseCase,
    private val getAuthorWorksUsecase: GetAuthorWorksUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase
) : BaseLoadablePresenter<AuthorPresenter.ViewState, AuthorPresenter.Event>() {

    /**
     * There are only two states: AUTHOR fetches the author and all works in one pass, and
     * COMPLETED means nothing is left to load.
     */
    private enum class LoadState {
        AUTHOR, COMPLETED
    }

    /**
     * authorUuid must be set before the first load, because loadInternal dereferences it with !!.
     * authorName may start as a lookup value and is overwritten with the loaded author's name.
     */
    var authorUuid: String? = null
    var authorName: String? = null

    /**
     * loadInternal branches on this value, and the success path moves it to COMPLETED.
     */
    private var loadState by LoadStateDelegate(LoadState.AUTHOR, LoadState.COMPLETED)

    private var author: Author? = null
    /**
     * Set only by the first successful author load, so later reloads keep the original value.
     * Example: the author loads unfollowed, giving false. A follow click makes isFollowing true
     * and isSubscriptionChanged true. Unfollowing again makes it false again.
     */
    private var isFollowingInitial: Boolean? = null
    val isFollowing: Boolean?
        get() = author?.isFollowing
    /**
     * Before any load, both sides are null, so this reports false.
     */
    val isSubscriptionChanged: Boolean
        get() = author?.isFollowing != isFollowingInitial

    private val baseBookContentListViewHelper = BaseBookContentListViewHelper()

    /**
     * hasMore starts as true and becomes false only after a successful load.
     */
    init {
        setViewState(
            ViewState(
                isLoading = false,
                error = null,
                author = null,
                works = emptyList(),
                hasMore = true
            )
        )
        // reload on connect to network if previous load has failed
        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1)
                .subscribe { state ->
                    if (state.isConnected && viewStateSnapshot().error != null) {
                        // skip(1) ignores the first connectivity emission. A reload happens only
                        // once the device is connected and the last load ended in an error.
                        load()
                    }
                }
        )

        // The destructured first component of the change event is the edited book. It replaces the
        // entry with the same uuid inside the works group of the matching type.
        subscriptions.addSubscription(
            ChangesNotifier.observe(IBook::class.java, ChangeType.EDITED, this)
                .subscribe { (book) ->
                    viewState = viewState.copy(
                        works = viewState.works.replace(book)
                    )
                }
        )

        subscriptions.addSubscription(
            ChangesNotifier.observe(Bookshelf::class.java, ChangeType.EDITED, this)
                .subscribe { (bookshelf) ->
                    viewState = viewState.copy(
                        works = viewState.works.replace(bookshelf)
                    )
                }
        )
    }

    /**
     * The tracking helper is disposed before the base class tears down its subscriptions.
     */
    override fun destroy() {
        baseBookContentListViewHelper.dispose()
        super.destroy()
    }

    override fun loadInternal() {
        // The previous error is cleared at the start, so the connectivity listener sees no error
        // while this attempt is running.
        viewState = viewState.copy(isLoading = true, error = null)
        when (loadState) {
            LoadState.AUTHOR -> {
                val getAuthor = getAuthorUsecase.getAuthor(authorName, authorUuid)
                    .doOnSuccess { author ->
                        this.author = author
                        authorName = author.name
                        // Only the first load records the initial follow state. A null author
                        // falls back to false.
                        if (isFollowingInitial == null) isFollowingInitial = this.author
                            ?.isFollowing ?: false
                        viewState = viewState.copy(author = author)
                    }
                // authorUuid!! runs when this Single is built, before anything is subscribed, so a
                // missing uuid throws right here.
                val getAuthorWorks = getAuthorWorksUsecase.getAuthorWorks(authorUuid!!)
                    .doOnSuccess { works ->
                        viewState = viewState.copy(works = works)
                    }

                // concat runs getAuthor to completion before getAuthorWorks starts, and last()
                // waits for both. If the works request fails, the author has already been written
                // into the state by doOnSuccess, and only error and isLoading change. hasMore
                // becomes false because every work arrives in this single request.
                subscriptions.addSubscription(
                    Single.concat(getAuthor, getAuthorWorks)
                        .last()
                        .subscribe(
                            {
                                loadState = LoadState.COMPLETED
                                viewState = viewState.copy(isLoading = false, hasMore = false)
                            },
                            { error -> viewState = viewState.copy(isLoading = false, error = error) }
                        )
                )
            }
            // No further pages exist, so a load in this state is reported as unexpected.
            LoadState.COMPLETED -> reportUnexpectedState()
        }
    }

    /**
     * Does nothing until an author has loaded. The click toggles the follow state remotely and
     * then updates any locally stored copy of the author.
     */
    fun onSubscribeClick() {
        author?.let { author ->
            viewState = viewState.copy(isLoading = true)
            // The target state is captured at click time, so the success handler applies the
            // opposite of the state the user saw.
            val needSubscribe = !author.isFollowing
            val requestCompletable =
                if (author.isFollowing)
                    subscribeToAuthorUseCase.unsubscribeFromAuthor(author.uuid)
                else
                    subscribeToAuthorUseCase.updateSubscriptionOnAuthor(author.uuid)
            subscriptions.addSubscription(
                requestCompletable.andThen(
                    subscribeToAuthorUseCase.updateSubscriptionToLocalStoredAuthorIfExists(
                        author
                    )
                )
                    .subscribe(
                        {
                            // Both the field and the ViewState get the toggled copy, which keeps
                            // isFollowing and isSubscriptionChanged in step with the screen. The
                            // scheduled event lets the author subscription list refresh.
                            this.author = author.copy(isFollowing = needSubscribe)
                            AuthorSubscriptionListObservable.scheduleEvent()
                            viewState = viewState.copy(
                                isLoading = false,
                                author = author.copy(isFollowing = needSubscribe)
                            )
                        },
                        {
                            // On failure only the spinner is cleared, and the follow state is left
                            // unchanged.
                            viewState = viewState.copy(isLoading = false)
                        }
                    )
            )
        }
    }

    /**
     * doOnError shows the toast before the error handler runs. That handler then writes the
     * original book back into works.
     */
    fun onAddBookClick(book: IBook) {
        subscriptions.addSubscription(addToLibraryUsecase
            .execute(book)
            .doOnError { sendEvent(Event.ShowErrorToastEvent(it)) }
            .subscribe({
                viewState = viewState.copy(works = viewState.works.replace(it))
                notifyChanged(it)
            }, {
                viewState = viewState.copy(works = viewState.works.replace(book))
                // For serial books, a change notification is sent even when adding fails.
                if ((book as? Book)?.sourceType == "serial") {
                    notifyChanged(book)
                }
            })
        )
    }

    /**
     * Serial books need their episode list before the dialog opens. If that fetch fails, the error
     * is only logged and no dialog is shown.
     */
    fun onDownloadBookClick(book: IBook) {
        if ((book as? Book)?.sourceType == "serial") {
            subscriptions.addSubscription(
                getSerialEpisodesUsecase.getEpisodes(book.uuid, book.episodesCount)
                    .subscribe({ episodes ->
                        sendEvent(Event.ShowBookDownloadDialog(book, episodes))
                    }, {
                        logErrorMessage(TAG) { "failed to load serial episodes" }
                    })
            )
        } else {
            // For other books, the dialog opens right away with episodes left null.
            sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }

    fun onDownloadBook(book: IBook, forceUseCellular: Boolean) {
        downloadUsecase.startDownload(book, forceUseCellular)
    }

    fun onStopDownloadBookClick(book: IBook) {
        downloadUsecase.downloadBook(book)
    }

    /**
     * Forwards list visibility tracking to the helper that destroy disposes.
     */
    fun onTrackChanged(model: ContentListViewModel) {
        baseBookContentListViewHelper.track(model)
    }

    companion object {
        /**
         * Each works group whose type matches data is searched for an item with the same uuid.
         * When one is found, it is swapped in, and role and totalCount are kept. Every other group
         * is paired with its own index unchanged. The fold then writes each pair back by index.
         * Example: for [BooksWorks(a, b), AudiobooksWorks(c)] and a Book b2 with b's uuid, index 0
         * becomes BooksWorks(a, b2) and index 1 stays as it was.
         */
        private fun List<AuthorWorks<*>>.replace(data: Any): List<AuthorWorks<*>> {
            return mapIndexed { wi, work ->
                when {
                    (work is AudiobooksWorks) && (data is Audiobook) ->
                        work
                            .objects.indexOfFirst { data.uuid == it.uuid }
                            .takeIfFound()
                            ?.let { wi to AudiobooksWorks(work.objects.withReplaced(it, data), work.role, work.totalCount) } ?: wi to work
                    (work is BooksWorks) && (data is Book) ->
                        work
                            .objects.indexOfFirst { data.uuid == it.uuid }
                            .takeIfFound()
                            ?.let { wi to BooksWorks(work.objects.withReplaced(it, data), work.role, work.totalCount) }  ?: wi to work
                    (work is ComicbooksWorks) && (data is Comicbook) ->
                        work
                            .objects.indexOfFirst { data.uuid == it.uuid }
                            .takeIfFound()
                            ?.let { wi to ComicbooksWorks(work.objects.withReplaced(it, data), work.role, work.totalCount) } ?: wi to work
                    (work is SeriesWorks) && (data is Series) ->
                        work
                            .objects.indexOfFirst { data.uuid == it.uuid }
                            .takeIfFound()
                            ?.let { wi to SeriesWorks(work.objects.withReplaced(it, data), work.role, work.totalCount) } ?: wi to work
                    else -> wi to work
                }
            }.fold(this) { list, (wi, data) -> list.withReplaced(wi, data) }
        }
    }

    /**
     * toString prints only the size of works, so logged states stay short.
     */
    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val author: Author?,
        val works: List<AuthorWorks<*>>,
        val hasMore: Boolean
    ) : BaseLoadablePresenter.ViewState {
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, author=$author" +
                    ", works.size=${works.size}" +
                    ", hasMore=$hasMore)"
        }
    }

    sealed class Event : Presenter.Event {
        class ShowIsSubscribedToAuthor(val isSubscribed: Boolean) : Event()
        /**
         * episodes is filled only on the serial path of onDownloadBookClick.
         */
        class ShowBookDownloadDialog(val book: IBook, val episodes: List<Book>? = null) : Event()
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }
}
