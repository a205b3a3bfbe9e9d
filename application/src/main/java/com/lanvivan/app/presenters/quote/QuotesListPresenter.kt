/*
 * Shows a paged list of quotes for one of four list kinds and keeps an immutable ViewState that
 * each change replaces through copy. loadInternal fetches the next page and appends it, and the
 * subscriptions made in init react to reconnection and to quote or book changes reported by
 * ChangesNotifier. Delete, edit-save and like update the list first or on success, then call a
 * lazily obtained use case; failed delete and save restore the previous list and editing index,
 * and failed delete, save and like send a ShowErrorToastEvent. The lateinit fields that the chosen
 * listKind reads must be set before the first load.
 */
package com.lanvivan.app.presenters.quote

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.presenters.activity.LikablePresenter
import com.lanvivan.app.presenters.activity.ReportablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.ignore
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.common.nullIfBlank
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.activity.LikeUsecase
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase
import com.lanvivan.domain.usecase.quote.RemoveQuoteUsecase
import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withInserted
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced
import dagger.Lazy
import javax.inject.Inject
import rx.functions.Action0

class QuotesListPresenter @Inject constructor(
    private val getQuotesUsecase: GetQuotesUsecase,
    private val saveQuoteUsecase: Lazy<SaveQuoteUsecase>,
    private val removeQuoteUsecase: Lazy<RemoveQuoteUsecase>,
    private val likeUsecase: Lazy<LikeUsecase>,
    private val createReportUsecase: Lazy<CreateReportUsecase>,
) : BaseLoadablePresenter<QuotesListPresenter.ViewState, QuotesListPresenter.Event>(),
    LikablePresenter,
    ReportablePresenter {

    /**
     * Decides which lateinit fields loadInternal reads: BOOK and MY_FOR_BOOK read book,
     * USER_FOR_BOOK reads book and userLogin, FEED_STORY reads story; reading one that was never
     * set throws UninitializedPropertyAccessException.
     */
    lateinit var listKind: QuoteRepository.ListKind
    lateinit var book: Book
    lateinit var userLogin: String
    lateinit var story: FeedStory

    private var loadState: BaseLoadablePresenter.SimpleLoadState by simpleLoadStateDelegate()

    /**
     * Next page to request, starting at 1. It grows only after a successful fetch, so a failed
     * load asks for the same page again; MY_FOR_BOOK sends no page but still advances it.
     */
    private var page = 1

    init {
        // The list starts empty with hasMore true and no quote being edited.
        setViewState(ViewState(isLoading = false, error = null, quotes = emptyList(), hasMore = true, editingQuoteIndex = null))
        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1)
                .subscribe { if (it.isConnected && viewStateSnapshot().error != null) load() }
        )
        // The same handler serves edited Quote and Book objects; when withReplaced returns null
        // the state is left unchanged.
        arrayOf(Quote::class, Book::class).forEach { kc ->
            subscriptions.addSubscription(
                ChangesNotifier.observe(kc.java, ChangeType.EDITED, this)
                    .subscribe { (updatedObject) ->
                        viewStateSnapshot().quotes.withReplaced(updatedObject)
                            ?.let {
                                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                                setViewState(state.copy(quotes = it))
                            }
                    }
            )
        }
        // Removed quotes are matched by uuid; takeIfFound turns -1 into null, so removals of
        // quotes not in this list are ignored.
        subscriptions.addSubscription(
            ChangesNotifier.observe(Quote::class.java, ChangeType.REMOVED, this)
                .subscribe { (removedObject) ->
                    viewStateSnapshot().quotes
                        .indexOfFirst { it.uuid == removedObject.uuid }
                        .takeIfFound()
                        ?.let {
                            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(state.copy(quotes = state.quotes.withRemoved(it)))
                        }
                }
        )
    }

    override fun loadInternal() {
        // Clears any earlier error while loading, so the connectivity retry does not fire during
        // this request.
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(isLoading = true, error = null))
        subscriptions.addSubscription(
            when (listKind) {
                // doOnSuccess below bumps page before the success callback runs, so the next call
                // requests the following page.
                QuoteRepository.ListKind.BOOK -> getQuotesUsecase.getBookQuotes(book.uuid, page)
                QuoteRepository.ListKind.MY_FOR_BOOK -> getQuotesUsecase.getMyBookQuotes(book.uuid)
                QuoteRepository.ListKind.USER_FOR_BOOK -> getQuotesUsecase.getUserBookQuotes(book.uuid, userLogin, page)
                QuoteRepository.ListKind.FEED_STORY -> getQuotesUsecase.getFeedStoryQuotes(story, page)
            }.doOnSuccess { page++ }
                .subscribe({
                    // ITEMS when more pages exist, COMPLETED after the last one.
                    loadState = if (it.hasMore) BaseLoadablePresenter.SimpleLoadState.ITEMS else BaseLoadablePresenter.SimpleLoadState.COMPLETED
                    val currentState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // Appends rather than replaces: 20 shown quotes plus a fetched page of 20
                    // gives 40.
                    setViewState(currentState.copy(isLoading = false, quotes = currentState.quotes + it, hasMore = it.hasMore))
                }) {
                    val currentState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // Existing quotes stay; the stored error is what the connectivity subscription
                    // checks before reloading.
                    setViewState(currentState.copy(isLoading = false, error = it))
                }
        )
    }

    fun onDeleteQuoteClick(quote: Quote) {
        viewStateSnapshot().quotes
            .indexOfFirst { it.uuid == quote.uuid }
            .takeIfFound()
            ?.let { deletionIndex ->
                val oldEditingQuoteIndex = viewStateSnapshot().editingQuoteIndex
                // Keeps the editing index pointing at the same quote after removal: editing 5 and
                // deleting 2 gives 4, deleting 5 gives null, deleting 7 leaves 5.
                val currentEditingQuoteIndex = when {
                    oldEditingQuoteIndex == null -> null
                    oldEditingQuoteIndex == deletionIndex -> null
                    oldEditingQuoteIndex < deletionIndex -> oldEditingQuoteIndex
                    else -> oldEditingQuoteIndex - 1
                }
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(
                    quotes = state.quotes.withRemoved(deletionIndex),
                    editingQuoteIndex = currentEditingQuoteIndex,
                ))
                // The quote is already gone from the list; on failure doOnError sends the toast
                // and the error callback puts the quote back at its old index and restores the old
                // editing index. Success calls notifyRemoved with the quote.
                subscriptions.addSubscription(
                    removeQuoteUsecase.get().execute(quote.uuid)
                        .doOnError { sendEvent(Event.ShowErrorToastEvent(it)) }
                        .subscribe(Action0 { notifyRemoved(quote) }) {
                            val currentState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(currentState.copy(
                                quotes = currentState.quotes.withInserted(deletionIndex, quote),
                                editingQuoteIndex = oldEditingQuoteIndex,
                            ))
                        }
                )
            }
            ?: run {
                // TAG, when not null, is prefixed with a dot before the method name.
                val message = StringBuilder()
                    .append(TAG?.let { "$it." } ?: "")
                    .append("onDeleteQuoteClick(): ")
                    .append("quote is not found in viewState.quotes")
                    .toString()
                Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            }
    }

    /**
     * Looks the quote up with indexOf, which uses equality, so an argument that differs in any
     * field from the listed entry is not found, unlike the uuid lookups elsewhere.
     */
    fun startEditingQuote(quote: Quote) {
        viewStateSnapshot().quotes
            .indexOf(quote)
            .takeIfFound()
            ?.let { index ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(
                    quotes = state.quotes
                        .let { quotes ->
                            if (index != -1) {
                                // Only the entry being edited gets isUnsynced true; the others are
                                // kept as they are.
                                quotes.mapIndexed { i, q -> if (i == index) q.copy(isUnsynced = true) else q }
                            } else {
                                quotes
                            }
                        },
                    editingQuoteIndex = index
                ))
            }
            ?: run {
                val message = StringBuilder()
                    .append(TAG?.let { "$it." } ?: "")
                    .append("startEditingQuote(): ")
                    .append("quote is not found in viewState.quotes")
                    .toString()
                Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            }
    }

    fun onSaveEditedQuoteClick(newComment: String?) {
        // Trimmed here and made null by nullIfBlank below, so "  " is stored as a null comment.
        val inputComment = newComment?.trim()
        val oldEditingQuoteIndex = viewStateSnapshot().editingQuoteIndex
        // A null editing index becomes -1, which getOrNull maps to null, sending control to the
        // logging branch.
        val savedQuote = viewStateSnapshot().quotes.getOrNull(oldEditingQuoteIndex ?: -1)

        savedQuote
            ?.let { quote ->
                val editedQuote = quote.copy(comment = inputComment?.nullIfBlank(), isUnsynced = false)
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(
                    quotes = state.quotes.withReplaced(state.quotes.indexOfFirst { it.uuid == quote.uuid }, editedQuote),
                    editingQuoteIndex = null,
                ))
                // The use case receives the unmodified quote with the new comment; on error the
                // unmodified quote is put back by uuid, the editing index is restored and a toast
                // is sent.
                subscriptions.addSubscription(
                    saveQuoteUsecase.get().update(quote, newComment = editedQuote.comment)
                        .subscribe({ ignore() }) { error ->
                            val currentState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(currentState.copy(
                                quotes = currentState.quotes.withReplaced(currentState.quotes.indexOfFirst { it.uuid == quote.uuid }, quote),
                                editingQuoteIndex = oldEditingQuoteIndex
                            ))
                            sendEvent(Event.ShowErrorToastEvent(error))
                        }
                )
            }
            ?: run {
                val message = StringBuilder()
                    .append(TAG?.let { "$it." } ?: "")
                    .append("onSaveEditedQuoteClick(): ")
                    .append("quote is not found in viewState.quotes")
                    .toString()
                Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            }
    }

    override fun createReport(reportable: Reportable) {
        // onErrorComplete drops any failure and the view state is never changed here.
        createReportUsecase.get().reportSpam(reportable).onErrorComplete().subscribe()
    }

    override fun toggleLike(likable: Likable) {
        // The toggled result is cast to Quote; a different type makes map throw a
        // ClassCastException, which reaches the error callback and shows a toast. On success the
        // quote is replaced by uuid.
        disposables.addDisposable(
            likeUsecase.get().toggle(likable)
                .map { it as Quote }
                .subscribe({ quote ->
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(state.copy(
                        quotes = state.quotes.withReplaced(state.quotes.indexOfFirst { it.uuid == quote.uuid }, quote)
                    ))
                }) { sendEvent(Event.ShowErrorToastEvent(it)) }
        )
    }

    /**
     * editingQuoteIndex is a position in quotes, or null when nothing is being edited; delete and
     * save keep it consistent with the list.
     */
    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val quotes: List<Quote>,
        val hasMore: Boolean,
        val editingQuoteIndex: Int?,
    ) : BaseLoadablePresenter.ViewState {
        /**
         * Prints only the quote count instead of each quote.
         */
        override fun toString(): String =
            "ViewState(isLoading=$isLoading, error=$error, quotes.size=${quotes.size}, hasMore=$hasMore, editingQuoteIndex=$editingQuoteIndex)"
    }

    /**
     * ShowErrorToastEvent is the only event and carries the failure from delete, save or like.
     */
    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }
}
