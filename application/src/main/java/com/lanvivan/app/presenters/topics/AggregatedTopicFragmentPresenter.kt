/*
 * Shows one topic of mixed books, audiobooks, comicbooks and bookshelves, and passes user actions
 * on to the download, add-to-library, follow and serial-episode usecases. The topic lives in a
 * ViewState. Edit notifications and the results of add and follow requests replace the matching
 * element in a copy of that topic, and the copy is pushed as the new state. Dialogs and error
 * toasts reach the view as one-shot Events instead. Every Rx subscription is added to the base
 * class's subscriptions.
 */
package com.lanvivan.app.presenters.topics

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.plusAssign
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.downloader.base.utils.logger.logErrorMessage
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced
import javax.inject.Inject

class AggregatedTopicFragmentPresenter @Inject constructor(
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val followBookshelfUsecase: FollowBookshelfUsecase,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
) : BasePresenter<AggregatedTopicFragmentPresenter.ViewState, AggregatedTopicFragmentPresenter.Event>() {
    companion object {

        /**
         * Picks the list that matches the runtime type of result and finds the element with the
         * same uuid. Returns null when result is none of the four types or when takeIfFound yields
         * no index. Example: books [A, B, C] and a Book with B's uuid give index 1, so books
         * become [A, result, C].
         */
        private fun replaceMatchingItem(topic: CommonTopic, result: Any): CommonTopic? {
            val index = when (result) {
                is Audiobook -> topic.audiobooks.indexOfFirst { result.uuid == (it as? Audiobook)?.uuid }.takeIfFound()
                is Book -> topic.books.indexOfFirst { result.uuid == (it as? Book)?.uuid }.takeIfFound()
                is Comicbook -> topic.comicbooks.indexOfFirst { result.uuid == (it as? Comicbook)?.uuid }.takeIfFound()
                is Bookshelf -> topic.bookshelves.indexOfFirst { result.uuid == (it as? Bookshelf)?.uuid }.takeIfFound()
                else -> null
            }

            return index?.let { replaceItem(topic, it, result) }
        }

        /**
         * Index must be valid for the list chosen by value's type. Any other type returns the
         * topic unchanged.
         */
        private fun replaceItem(topic: CommonTopic, index: Int, value: Any): CommonTopic {
            return when (value) {
                is Audiobook -> topic.copy(audiobooks = topic.audiobooks.withReplaced(index, value))
                is Book -> topic.copy(books = topic.books.withReplaced(index, value))
                is Bookshelf -> topic.copy(bookshelves = topic.bookshelves.withReplaced(index, value))
                is Comicbook -> topic.copy(comicbooks = topic.comicbooks.withReplaced(index, value))
                else -> topic
            }
        }
    }

    /**
     * Shared by the four edit streams and addBook. Nothing changes if no topic is shown or no
     * element matches result.
     */
    private val updateCommonTopicViewStateAction: (Any) -> Unit = { result ->
        viewStateSnapshot()
            .result
            ?.let { replaceMatchingItem(it, result) }
            ?.let {
                val viewState = viewStateSnapshotIfExists()
                    ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(result = it))
            }
    }

    /**
     * The initial ViewState(null) is set before subscribing because
     * updateCommonTopicViewStateAction reads the snapshot. Each stream reacts only to EDITED
     * changes, and it.first is the changed object.
     */
    init {
        setViewState(ViewState(null))
        subscriptions += ChangesNotifier
            .observe(Audiobook::class.java, ChangeType.EDITED, this)
            .subscribe { updateCommonTopicViewStateAction(it.first) }

        subscriptions += ChangesNotifier
            .observe(Book::class.java, ChangeType.EDITED, this)
            .subscribe { updateCommonTopicViewStateAction(it.first) }

        subscriptions += ChangesNotifier
            .observe(Comicbook::class.java, ChangeType.EDITED, this)
            .subscribe { updateCommonTopicViewStateAction(it.first) }

        subscriptions += ChangesNotifier
            .observe(Bookshelf::class.java, ChangeType.EDITED, this)
            .subscribe { updateCommonTopicViewStateAction(it.first) }
    }

    fun showCommonTopic(commonTopic: CommonTopic) {
        setViewState(ViewState(commonTopic))
    }

    fun downloadBook(book: IBook) {
        downloadUsecase.downloadBook(book)
    }

    fun onDownloadBookClick(book: IBook) {
        val isSerial = book is Book && book.sourceType == "serial"

        // The check is kept in a Boolean, so book is not smart-cast. The explicit cast to Book
        // cannot fail because isSerial is true only for a Book.
        if (isSerial) {
            // Serial books need their episodes loaded before the dialog is shown
            subscriptions += getSerialEpisodesUsecase
                .getEpisodes(book.uuid, (book as Book).episodesCount)
                .subscribe(
                    { episodes ->
                        sendEvent(Event.ShowBookDownloadDialog(book, episodes))
                    },
                    { error ->
                        logErrorMessage(TAG) { "Error getting episodes for book = ${book.uuid}: $error" }
                        // When episodes cannot be loaded, no dialog opens; only an error toast is
                        // sent.
                        handleDownloadBookError(error)
                    }
                )
        } else {
            // Non-serial books open the dialog with episodes left null.
            sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }

    fun addBook(book: IBook) {
        // On success, the returned item replaces its match in the shown topic and is then passed
        // to notifyChanged.
        subscriptions += addToLibraryUsecase.execute(book)
            .subscribe(
                { result ->
                    updateCommonTopicViewStateAction(result)
                    notifyChanged(result)
                },
                {
                    handleAddBookError(book, it)
                }
            )
    }

    fun stopDownloadBook(book: IBook) {
        downloadUsecase.cancelDownload(book)
    }

    fun downloadBookWithCellularOption(book: IBook, forceUseCellular: Boolean) {
        downloadUsecase.startDownload(book, forceUseCellular)
    }

    fun followBookshelf(bookshelf: Bookshelf) {
        // indexOf matches by equality, not by uuid as replaceMatchingItem does. The index is
        // captured before the request, and the result is later written at that position in
        // whatever topic is current when the request completes.
        val index = viewStateSnapshot().result?.bookshelves?.indexOf(bookshelf)?.takeIfFound()

        if (index != null) {
            // Always asks to follow (true); this method never unfollows.
            subscriptions += followBookshelfUsecase.updateFollowState(bookshelf, true)
                .subscribe(
                    { result ->
                        val viewState = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                        // If the topic was cleared in the meantime, the result stays null.
                        setViewState(viewState.copy(result = viewState.result?.let {
                            replaceItem(it, index, result)
                        }))
                        notifyChanged(result)
                    },
                    {
                        handleFollowBookshelfError(it)
                    }
                )
        } else {
            // The bookshelf is not part of the current topic; log it without crashing
            val message = StringBuilder()
                .append(TAG?.let { "$it." } ?: "")
                .append("followBookshelf(): ")
                .append("onFollowBookshelfClick(): bookshelf not found")
                .toString()
            // With TAG "X", the logged message reads "X.followBookshelf():
            // onFollowBookshelfClick(): bookshelf not found"; with a null TAG the prefix is
            // omitted.
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
        }
    }

    private fun handleAddBookError(book: IBook, error: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(error))

        // After a failed add, serial books also pass the original book to notifyChanged, besides
        // the toast.
        if (book is Book && book.sourceType == "serial") {
            notifyChanged(book)
        }
    }

    private fun handleFollowBookshelfError(error: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(error))
    }

    private fun handleDownloadBookError(error: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(error))
    }

    /**
     * result stays null until showCommonTopic runs.
     */
    data class ViewState(val result: CommonTopic?) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        /**
         * episodes is filled only for serial books.
         */
        class ShowBookDownloadDialog(val book: IBook, val episodes: List<IBook>? = null) : Event()
        class ShowErrorToastEvent(val error: Throwable) : Event()
    }
}
