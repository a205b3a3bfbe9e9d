/*
 * Presents a paged list of quote groups, either the current user's own or those of another user by
 * login, and keeps it in step with edits made elsewhere. Loaded pages are appended to the current
 * groups and pushed into a relay. The relay is combined with the content-privacy flag, and each
 * combined result replaces the view state's groups on the main thread. groupKind, and userLogin
 * for USER, must be set before the first load. Subscriptions started in init react to
 * connectivity, quote and book edits, and quote removals, while public methods edit comments,
 * toggle likes, report content and start downloads.
 */
package com.lanvivan.app.presenters.quote

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.presenters.activity.LikablePresenter
import com.lanvivan.app.presenters.activity.ReportablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.nullIfBlank
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase
import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.downloader.base.utils.logger.logErrorMessage
import com.lanvivan.utils.addPrivacySettingsToQuoteGroup
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced
import com.jakewharton.rxrelay2.BehaviorRelay
import dagger.Lazy
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class QuotesGroupsListPresenter @Inject constructor(
    private val getQuotesUsecase: GetQuotesUsecase,
    private val saveQuoteUsecase: Lazy<SaveQuoteUsecase>,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val likeUsecase: Lazy<LikeUsecase>,
    private val createReportUsecase: Lazy<CreateReportUsecase>,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase
) : BaseLoadablePresenter<QuotesGroupsListPresenter.ViewState, QuotesGroupsListPresenter.Event>(),
    LikablePresenter, ReportablePresenter {

    /**
     * Read on every load and on each quote removal, so it must be assigned before either happens
     * or the lateinit access throws.
     */
    lateinit var groupKind: QuoteRepository.GroupKind

    /**
     * Used only when groupKind is USER.
     */
    lateinit var userLogin: String

    private var loadState by simpleLoadStateDelegate()

    /**
     * Next page to request: it is incremented after each successful load and reset to 1 when a
     * removal forces a reload. MY loads ignore it.
     */
    private var page: Int = 1

    /**
     * Holds the latest raw groups, before privacy settings are applied, and replays them to the
     * combined stream below.
     */
    private val groupsRelay = BehaviorRelay.create<List<Quote.Group>>()

    companion object {
        private fun addPrivacySettings(groups: List<Quote.Group>, contentIsPrivate: Boolean) =
            groups.map { it.addPrivacySettingsToQuoteGroup(contentIsPrivate) }
    }

    init {
        // Starts not loading, with no error, no groups, more pages expected and no quote being
        // edited.
        setViewState(ViewState(false, null, emptyList(), true, null))

        // The first connectivity value is skipped. Later, a reconnect reloads only when an error
        // is showing, which retries a failed load.
        subscriptions.addSubscription(ConnectivityNotifier.observe().skip(1).subscribe {
            if (it.isConnected && viewStateSnapshot().error != null) {
                load()
            }
        })

        subscriptions.addSubscription(ChangesNotifier.observe(Quote::class.java, ChangeType.EDITED, this).subscribe {
            // A null result from withReplaced leaves the groups untouched.
            viewStateSnapshot().groups.withReplaced(it.first)
                ?.let(::emitGroups)
        })

        subscriptions.addSubscription(ChangesNotifier.observe(Book::class.java, ChangeType.EDITED, this).subscribe {
            // Serial episode edits are not applied to the groups.
            if (it.first.sourceType != "serial_episode") {
                updateBookInGroups(it.first)
            }
        })

        subscriptions.addSubscription(ChangesNotifier.observe(Quote::class.java, ChangeType.REMOVED, this).subscribe {
            // Only for MY: if the removed quote is in the list, paging restarts from scratch.
            // Groups are cleared directly in the view state so the reload's append does not
            // duplicate the old entries.
            if (groupKind == QuoteRepository.GroupKind.MY) {
                val groups = viewStateSnapshot().groups
                if (groups.isEmpty()) return@subscribe
                for (group in groups) {
                    if (group.item.uuid == it.first.uuid) {
                        page = 1
                        loadState = BaseLoadablePresenter.SimpleLoadState.ITEMS
                        setViewState(requireViewState().copy(groups = emptyList()))
                        load()
                        return@subscribe
                    }
                }
            }
        })

        // combineLatest emits only after both the relay and the privacy flag have produced a
        // value, then again on each new value from either.
        disposables.addDisposable(
            Flowable.combineLatest(
                groupsRelay.toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.contentIsPrivateFlowable,
                BiFunction<List<Quote.Group>, Boolean, List<Quote.Group>> { list, p ->
                    addPrivacySettings(list, p)
                }
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setViewState(requireViewState().copy(groups = it))
                }, {
                    // Errors are logged only when TAG is non-null.
                    val tag = TAG
                    if (tag != null) {
                        Logger.log(Logger.Priority.ERROR, tag, null, it)
                    }
                })
        )
    }

    // Fails the same way as the base presenter when no view state has been set yet
    private fun requireViewState(): ViewState =
        viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")

    override fun loadInternal() {
        // Clearing the error here means a reconnect during this load does not trigger a second
        // load.
        setViewState(requireViewState().copy(isLoading = true, error = null))

        val loadSingle = when (groupKind) {
            QuoteRepository.GroupKind.MY -> getQuotesUsecase.getMyQuotes()
            QuoteRepository.GroupKind.USER -> getQuotesUsecase.getUserQuoteGroups(userLogin, page)
        }

        // page is incremented in doOnSuccess, before onLoadSuccess runs.
        subscriptions.addSubscription(
            loadSingle
                .doOnSuccess { page++ }
                .subscribe(::onLoadSuccess, ::onLoadError)
        )
    }

    private fun onLoadSuccess(list: PagedList<Quote.Group>) {
        // ITEMS keeps paging open and COMPLETED marks the end, following the page's hasMore flag.
        loadState = if (list.hasMore) BaseLoadablePresenter.SimpleLoadState.ITEMS else BaseLoadablePresenter.SimpleLoadState.COMPLETED
        // Pages are appended, so with 20 groups shown and a 10-group page, 30 groups are emitted.
        val newList = viewStateSnapshot().groups + list
        emitGroups(newList)
        // The groups arrive through the relay and the combined stream, so this update only clears
        // loading and sets hasMore.
        setViewState(requireViewState().copy(isLoading = false, hasMore = list.hasMore))
    }

    private fun onLoadError(e: Throwable) {
        setViewState(requireViewState().copy(isLoading = false, error = e))
    }

    /**
     * For serial books, the unchanged book is broadcast again through notifyChanged after the
     * toast.
     */
    private fun onAddBookError(book: Book, e: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(e))
        if (book.sourceType == "serial") {
            notifyChanged(book)
        }
    }

    /**
     * A group whose book uuid matches gets the new book. Otherwise, a group whose serial uuid
     * matches gets it as its serial.
     */
    private fun updateBookInGroups(book: Book) {
        val updatedGroups = viewStateSnapshot().groups.map {
            if (it.item.book.uuid == book.uuid) {
                it.copy(quote = it.item.copy(book = book))
            } else if (it.item.serial?.uuid == book.uuid) {
                it.copy(quote = it.item.copy(serial = book))
            } else it
        }

        emitGroups(updatedGroups)
    }

    private fun emitGroups(quotes: List<Quote.Group>) {
        groupsRelay.accept(quotes)
    }

    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val groups: List<Quote.Group>,
        val hasMore: Boolean,
        val editingQuoteGroupIndex: Int?
    ) : BaseLoadablePresenter.ViewState {
        /**
         * Only the group count is printed, not the groups themselves.
         */
        override fun toString(): String =
            "ViewState(isLoading=$isLoading, error=$error, groups.size=${groups.size}, hasMore=$hasMore, editingQuoteGroupIndex=$editingQuoteGroupIndex)"
    }

    sealed class Event : Presenter.Event {
        class ShowBookDownloadDialog(
            val book: IBook,
            val episodes: List<Book>? = null
        ) :
            Event()

        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    /**
     * Restores the quote as it was before the edit and the index it was edited at, then reports
     * the error.
     */
    private fun onSaveQuoteError(oldQuote: Quote, oldQuoteIndex: Int?, e: Throwable) {
        viewStateSnapshot().groups.withReplaced(oldQuote)?.let { list ->
            emitGroups(list)
            setViewState(requireViewState().copy(editingQuoteGroupIndex = oldQuoteIndex))
        }
        sendEvent(Event.ShowErrorToastEvent(e))
    }

    fun downloadBook(book: Book, isCellularAllowed: Boolean) {
        downloadUsecase.startDownload(book, isCellularAllowed)
    }

    /**
     * Each group is matched by its serial uuid, or by its book uuid when there is no serial. A
     * group with serial S and book B therefore matches S but not B.
     */
    fun addBookToLibrary(book: Book) {
        val groupIndex = viewStateSnapshot().groups
            .indexOfFirst { (it.item.serial?.uuid ?: it.item.book.uuid) == book.uuid }
            .takeIfFound()

        if (groupIndex != null) {
            addToLibraryUsecase
                .execute(book)
                .subscribe({
                    updateBookInGroups(it)
                    notifyChanged(it)
                }, {
                    onAddBookError(book, it)
                })
        } else {
            logNotFound("group not found by index $groupIndex")
        }
    }

    /**
     * The text is built from TAG and the method name of the last stack frame. It is logged under
     * the fixed tag "invokeNotNull".
     */
    private fun logNotFound(message: String) {
        val tag = TAG
        val text = (if (tag != null) "$tag." else "") +
            Thread.currentThread().stackTrace.last().methodName + "(): " + message
        Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(text))
    }

    fun startEditingQuote(quote: Quote) {
        // Groups are matched by the uuid of their quote.
        val index = viewStateSnapshot().groups.indexOfFirst { it.item.uuid == quote.uuid }.takeIfFound()

        if (index == null) {
            logNotFound("quote is not found in viewState.groups")
            return
        }

        index.let { editingGroup ->
            val groups = viewStateSnapshot().groups.let { groups ->
                if (editingGroup == -1) groups
                else groups.mapIndexed { groupIndex, group ->
                    if (groupIndex == editingGroup) {
                        // Only the matching group is marked as editing. Other groups are left
                        // unchanged.
                        group.copy(quote = group.item.copy(isEditing = true))
                    } else group
                }
            }

            emitGroups(groups)
            // saveEditedQuote later reads this index to find the quote being edited.
            setViewState(requireViewState().copy(editingQuoteGroupIndex = editingGroup))
        }
    }

    fun saveEditedQuote(newComment: String?) {
        val editingQuoteIndex = viewStateSnapshot().editingQuoteGroupIndex
        // With no editing index, -1 is used, so getOrNull gives null and the save is skipped.
        val oldQuote = viewStateSnapshot().groups.getOrNull(editingQuoteIndex ?: -1)?.item

        if (oldQuote == null) {
            logNotFound("quote is not found in viewState.groups")
            return
        }

        oldQuote.let {
            // The local copy stores a blank comment as null, but the use case receives the trimmed
            // text. For example, "  hi " becomes "hi" in both, while "   " becomes null locally
            // and "" for the use case.
            val comment = newComment?.trim()
            val updatedQuote = it.copy(comment = comment?.nullIfBlank())

            // The edited quote is shown and editing is closed before the save finishes. A failure
            // restores both through onSaveQuoteError.
            viewStateSnapshot().groups.withReplaced(updatedQuote)?.let { list ->
                emitGroups(list)
                setViewState(requireViewState().copy(editingQuoteGroupIndex = null))
            }

            // The old quote goes to the use case along with the new comment. On success, the saved
            // quote is broadcast to other listeners.
            saveQuoteUsecase.get().update(it, newComment = comment).subscribe(
                { q -> notifyChanged(q) },
                { e -> onSaveQuoteError(it, editingQuoteIndex, e) }
            )
        }
    }

    override fun createReport(reportable: Reportable) {
        // Report failures are dropped by onErrorComplete, so the view is not told either way.
        createReportUsecase.get()
            .reportSpam(reportable)
            .onErrorComplete()
            .subscribe()
    }

    fun cancelBookDownload(book: Book) {
        downloadUsecase.downloadBook(book)
    }

    override fun toggleLike(likable: Likable) {
        disposables.addDisposable(
            likeUsecase
                .get()
                .toggle(likable)
                .map {
                    // A result that is not a Quote fails the cast and goes to the error toast
                    // branch.
                    it as Quote
                }
                .subscribe({ q ->
                    val groups = viewStateSnapshot().groups
                    // A null result from withReplaced leaves the groups as they are, but the like
                    // is still broadcast.
                    val updatedGroups = groups.withReplaced(q)
                    updatedGroups?.also(::emitGroups)

                    notifyChanged(q)
                }, {
                    sendEvent(Event.ShowErrorToastEvent(it))
                })
        )
    }

    private fun logEpisodesError(book: IBook) {
        logErrorMessage(TAG) { "Error getting episodes for book = ${book.uuid}" }
    }

    fun onDownloadBookClick(book: IBook) {
        // For serial books, the episodes are fetched before the dialog is shown. If fetching
        // fails, the error is only logged and no dialog appears.
        if (book is Book && book.sourceType == "serial") {
            getSerialEpisodesUsecase.getEpisodes(book.uuid, book.episodesCount).subscribe(
                { episodes -> sendEvent(Event.ShowBookDownloadDialog(book, episodes)) },
                { logEpisodesError(book) }
            ).let { subscriptions.addSubscription(it) }
        } else {
            sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }
}
