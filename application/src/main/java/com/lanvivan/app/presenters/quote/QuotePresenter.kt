/*
 * Keeps the view state of a single-quote screen in sync with its data and the user's actions.
 * Every new or changed quote goes through emitQuote into quoteRelay, which is combined with the
 * content-privacy flag. The quote that comes out carries privacy settings and becomes
 * ViewState.resource. Actions such as loading, liking, editing, deleting, adding to the library
 * and downloading call use cases, then emit a new quote, broadcast a change or send a one-off
 * Event. Edited books and a restored connection after a failed load feed back into that same path.
 */
package com.lanvivan.app.presenters.quote

import com.lanvivan.app.presenters.activity.ResourcePresenter
import com.lanvivan.app.presenters.activity.loadCommentsFor
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.ignoreError
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.nullIfBlank
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase
import com.lanvivan.domain.usecase.quote.RemoveQuoteUsecase
import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.downloader.base.utils.logger.logError
import com.lanvivan.downloader.base.utils.logger.logErrorMessage
import com.lanvivan.utils.addPrivacySettingsToQuote
import com.jakewharton.rxrelay2.BehaviorRelay
import dagger.Lazy
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class QuotePresenter @Inject constructor(
    private val getQuotesUsecase: GetQuotesUsecase,
    private val saveQuoteUsecase: Lazy<SaveQuoteUsecase>,
    private val removeQuoteUsecase: Lazy<RemoveQuoteUsecase>,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
) : ResourcePresenter<Quote, QuotePresenter.ViewState, QuotePresenter.Event>() {

    /**
     * Must be assigned before load(); otherwise reading this lateinit property throws.
     */
    lateinit var quoteUuid: String

    data class ViewState(
        override val isLoading: Boolean,
        override val error: Throwable?,
        override val resource: Quote?,
        override val isCommentsLoading: Boolean,
        override val comments: Comment.List?
    ) : ResourcePresenter.ViewState<Quote> {

        /**
         * Lets the base ResourcePresenter build updated states without knowing this type. The
         * unchecked cast only holds when VS is this ViewState.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <VS : ResourcePresenter.ViewState<Quote>> copyState(
            isLoading: Boolean,
            error: Throwable?,
            resource: Quote?,
            isCommentsLoading: Boolean,
            comments: Comment.List?
        ): VS = copy(
            isLoading = isLoading,
            error = error,
            resource = resource,
            isCommentsLoading = isCommentsLoading,
            comments = comments
        ) as VS
    }

    sealed class Event : Presenter.Event {

        class ShowErrorToastEvent(val throwable: Throwable) : Event()

        class ShowQuoteRemovedEvent : Event()

        /**
         * episodes stays null for anything that is not a serial Book.
         */
        class ShowBookDownloadDialog(
            val book: IBook,
            val episodes: List<*>? = null
        ) : Event()
    }

    /**
     * Holds the raw quote before privacy settings are applied. Nothing reaches the view state
     * until both this relay and the privacy flowable have emitted at least once.
     */
    private val quoteRelay: BehaviorRelay<Quote> = BehaviorRelay.create()

    init {
        // The initial state must exist before the subscriptions below, since load() and the
        // privacy pipeline throw IllegalStateException when no state is set.
        setViewState(ViewState(true, null, null, false, null))
        subscriptions.addSubscription(
            ChangesNotifier.observe(Book::class.java, ChangeType.EDITED, this)
                .subscribe { (book) ->
                    if (book.uuid == viewStateSnapshot().resource?.book?.uuid) {
                        // The book and openBook matches are checked separately, so a book matching
                        // both fields leads to two emissions.
                        emitQuote(viewStateSnapshot().resource?.copy(book = book))
                    }
                    if (book.uuid == viewStateSnapshot().resource?.openBook?.uuid) {
                        // A match on openBook is written into the quote's serial field, not its
                        // book field.
                        emitQuote(viewStateSnapshot().resource?.copy(serial = book))
                    }
                }
        )
        subscribePrivacyChanges()

        subscriptions.addSubscription(
            ConnectivityNotifier.observe().skip(1).subscribe {
                // skip(1) ignores the first connectivity emission. A later change triggers a
                // reload only when the connection is up and the last load ended in an error.
                if (it.isConnected && viewStateSnapshot().error != null) load()
            }
        )
    }

    override fun resetCommentState() {
        // Lowers commentsCount by one, for example 5 becomes 4, and broadcasts the changed quote.
        // The count is not clamped, so 0 would become -1.
        viewStateSnapshot().resource?.let {
            val comment = it.copy(commentsCount = it.commentsCount - 1)
            emitQuote(comment)
            notifyChanged(comment)
        } ?: run {
            // Reports the missing resource as an error instead of crashing
            val message = StringBuilder()
                .append(TAG?.let { "$it." } ?: "")
                .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                .append("onCommentDeleted(): resource == null")
                .toString()
            // Logs the missing quote instead of throwing, so the screen keeps running.
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    override fun onDeleteError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    override fun onCommentError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    override fun onLikeError(likable: Likable, throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    override fun onLiked(likable: Likable) {
        // Emits the liked quote into the privacy pipeline and broadcasts it to other observers.
        val quote = likable as Quote
        emitQuote(quote)
        notifyChanged(quote)
    }

    fun downloadBook(book: Book, downloadOverCellular: Boolean) {
        downloadUsecase.startDownload(book, downloadOverCellular)
    }

    fun addBookToLibrary(book: Book) {
        addToLibraryUsecase.execute(book).subscribe(
            {
                // A result with sourceType "serial" replaces the quote's serial field; any other
                // result replaces the book field.
                if (it.sourceType == "serial") {
                    emitQuote(viewStateSnapshot().resource?.copy(serial = it))
                } else {
                    emitQuote(viewStateSnapshot().resource?.copy(book = it))
                }
                notifyChanged(it)
            },
            {
                sendEvent(Event.ShowErrorToastEvent(it))
                // On failure only serial books are re-broadcast, passing the unchanged input book.
                if (book.sourceType == "serial") notifyChanged(book)
            }
        )
    }

    fun load() {
        // Sets loading and clears any earlier error before the request. An error state set by the
        // failure branch is what lets the connectivity subscription retry.
        viewStateSnapshotIfExists()
            ?.copy(isLoading = true, error = null)
            ?.also { setViewState(it) }
            ?: throw IllegalStateException("Call setViewState(VS) first")

        subscriptions.addSubscription(
            getQuotesUsecase.getQuote(quoteUuid).subscribe(
                {
                    emitQuote(it)
                    viewStateSnapshotIfExists()?.also {
                        setViewState(it.copy(isLoading = false))
                    } ?: throw IllegalStateException("Call setViewState(VS) first")
                    // Comments are fetched only while none are loaded, so later reloads keep the
                    // existing comment list.
                    if (viewStateSnapshot().comments == null) it?.let { quote -> loadCommentsFor(quote) }
                },
                { error ->
                    viewStateSnapshotIfExists()
                        ?.copy(isLoading = false, error = error)
                        ?.also { setViewState(it) }
                        ?: throw IllegalStateException("Call setViewState(VS) first")
                }
            )
        )
    }

    fun deleteQuote() {
        // On success the removal event is sent before the removal is broadcast. Errors from the
        // use case are dropped without feedback.
        viewStateSnapshot().resource?.let { quote ->
            removeQuoteUsecase.get().execute(quote.uuid)
                .subscribe({
                    sendEvent(Event.ShowQuoteRemovedEvent())
                    notifyRemoved(quote)
                }, { ignoreError() })
        } ?: run {
            // Reports the missing quote as an error instead of crashing
            val message = StringBuilder()
                .append(TAG?.let { "$it." } ?: "")
                .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                .append("onDeleteQuoteClick(): quote == null")
                .toString()
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    /**
     * Serial Books need their episode list, requested with episodesCount, before the dialog opens.
     * Other books, and IBook values that are not Book, open the dialog at once.
     */
    fun onDownloadBookClick(book: IBook) {
        (book as? Book)?.takeIf { it.sourceType == "serial" }?.let {
            getSerialEpisodesUsecase
                .getEpisodes(book.uuid, it.episodesCount)
                .subscribe({ episodes ->
                    sendEvent(Event.ShowBookDownloadDialog(book, episodes))
                }, {
                    // A failed episode lookup is only logged, so no dialog is shown in that case.
                    logErrorMessage(TAG) { "Error getting episodes for book = ${book.uuid}" }
                }).let { subscriptions.addSubscription(it) }

        } ?: sendEvent(Event.ShowBookDownloadDialog(book))
    }

    fun refreshQuote() {
        val comment = viewStateSnapshot().resource
        // Turns on edit mode by re-emitting the current quote with isEditing set. Nothing happens
        // when no quote is loaded.
        emitQuote(comment?.copy(isEditing = true))
    }

    fun saveEditedComment(newComment: String) {
        // Requires a loaded quote. The edit is shown right away with isEditing cleared, before the
        // save finishes.
        val comment = viewStateSnapshot().resource!!.copy(isEditing = false)
        val newCommentStripped = newComment.trim()
        // Trimmed text that is blank becomes null. For example "  " clears the comment, while " hi
        // " is stored as "hi".
        val updatedComment = comment.copy(comment = newCommentStripped.nullIfBlank())
        emitQuote(updatedComment)
        // The update is based on the quote as it was before the edit. On failure that same quote
        // is re-emitted, which restores the old text with edit mode off.
        saveQuoteUsecase.get().update(comment, newComment = updatedComment.comment)
            .subscribe(
                { notifyChanged(it) },
                { e ->
                    emitQuote(comment)
                    sendEvent(Event.ShowErrorToastEvent(e))
                }
            )
    }

    fun setQuoteIfAbsent(quote: Quote?) {
        // Fills the screen only when no quote is shown yet, so a later call cannot overwrite
        // loaded data. A null argument is ignored.
        quote?.takeIf { viewStateSnapshot().resource == null }?.also(::emitQuote)
    }

    fun cancelBookDownload(book: Book) {
        downloadUsecase.downloadBook(book)
    }

    private fun subscribePrivacyChanges() {
        // combineLatest re-applies privacy to the last quote whenever the privacy flag changes,
        // and to each new quote under the current flag.
        disposables.addDisposable(
            Flowable.combineLatest(
                quoteRelay.toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.contentIsPrivateFlowable,
                BiFunction<Quote, Boolean, Quote> { quote, contentIsPrivate ->
                    quote.addPrivacySettingsToQuote(contentIsPrivate)
                }
            ).subscribe({ modifiedQuote ->
                viewStateSnapshotIfExists()
                    ?.copy(resource = modifiedQuote)
                    ?.also(::setViewState)
                    ?: throw IllegalStateException("Call setViewState(VS) first")

            }, {
                // Errors in the pipeline are only logged, and they end this subscription.
                logError(TAG, it)
            })
        )
    }

    private fun emitQuote(quote: Quote?) {
        // Null values are skipped here, since the relay is never given null.
        quote?.let(quoteRelay::accept)
    }
}
