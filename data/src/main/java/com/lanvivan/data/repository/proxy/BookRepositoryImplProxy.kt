/*
 * Adapts the Room-backed book repository to the domain BookRepository interface by forwarding
 * every call to the one injected RoomBookRepository. Before a call is made, domain enums and the
 * Params object are translated into their Room counterparts by private extension functions. Most
 * reactive results are then converted back with the toSingleV1, toCompletableV1 and toObservableV1
 * interop helpers. Apart from the wrapped repository the proxy keeps no state, so ordering,
 * caching and error handling are decided by that repository. Methods without a conversion call
 * hand back the Room result unchanged.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.toCompletableV1
import com.lanvivan.common.rx.interop.toObservableV1
import com.lanvivan.common.rx.interop.toSingleV1
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookRepository as RxBookRepository
import com.lanvivan.domain.room.repository.BookRepository as RoomBookRepository
import io.reactivex.BackpressureStrategy
import java.io.File

/**
 * Holds one RoomBookRepository as its only field. Each override calls the same-named Room method,
 * except getBooks, and passes the arguments in the same order. Choices such as whether getBook
 * reads local or remote data are therefore made on the Room side.
 */
class BookRepositoryImplProxy(
    private val bookRepository: RoomBookRepository
) : BookRepository {

    /**
     * Maps each domain list kind to the Room constant of the same name. The when is an expression
     * with no else branch, so adding a constant to the domain ListKind without a branch here stops
     * compilation rather than failing at runtime. Constants that exist only on the Room side need
     * no change.
     */
    private fun RxBookRepository.ListKind.toRoomListKind() =
        when (this) {
            RxBookRepository.ListKind.MY -> RoomBookRepository.ListKind.MY
            RxBookRepository.ListKind.RECOMMENDATIONS -> RoomBookRepository.ListKind.RECOMMENDATIONS
            RxBookRepository.ListKind.SECTION -> RoomBookRepository.ListKind.SECTION
            RxBookRepository.ListKind.SEARCH -> RoomBookRepository.ListKind.SEARCH
            RxBookRepository.ListKind.USER -> RoomBookRepository.ListKind.USER
            RxBookRepository.ListKind.MY_CHALLENGE -> RoomBookRepository.ListKind.MY_CHALLENGE
            RxBookRepository.ListKind.USER_CHALLENGE -> RoomBookRepository.ListKind.USER_CHALLENGE
            RxBookRepository.ListKind.BOOKSHELF -> RoomBookRepository.ListKind.BOOKSHELF
            RxBookRepository.ListKind.RELATED_FOR_BOOK -> RoomBookRepository.ListKind.RELATED_FOR_BOOK
            RxBookRepository.ListKind.PUBLISHER -> RoomBookRepository.ListKind.PUBLISHER
            RxBookRepository.ListKind.AUTHOR -> RoomBookRepository.ListKind.AUTHOR
            RxBookRepository.ListKind.FEED_STORY -> RoomBookRepository.ListKind.FEED_STORY
            RxBookRepository.ListKind.TOPIC -> RoomBookRepository.ListKind.TOPIC
            RxBookRepository.ListKind.IN_SERIES -> RoomBookRepository.ListKind.IN_SERIES
        }

    /**
     * Gives the same one-to-one mapping for library subsets, for example TO_READ becomes the Room
     * TO_READ. It is exhaustive over the domain Subset for the same reason as toRoomListKind.
     */
    private fun RxBookRepository.Subset.toRoomSubset() =
        when (this) {
            RxBookRepository.Subset.NOW_READING -> RoomBookRepository.Subset.NOW_READING
            RxBookRepository.Subset.TO_READ -> RoomBookRepository.Subset.TO_READ
            RxBookRepository.Subset.ADDED -> RoomBookRepository.Subset.ADDED
            RxBookRepository.Subset.FINISHED -> RoomBookRepository.Subset.FINISHED
            RxBookRepository.Subset.ALL -> RoomBookRepository.Subset.ALL
        }

    /**
     * Builds the Room query parameters field by field with named arguments, so a field added to
     * either Params class must be copied here by hand. kind goes through toRoomListKind. subset
     * uses a safe call, so a null subset stays null. Every other value is passed on as it is.
     */
    private fun RxBookRepository.Params.toRoomParams() =
        RoomBookRepository.Params(
            kind = kind.toRoomListKind(),
            year = year,
            login = login,
            subset = subset?.toRoomSubset(),
            url = url,
            lang = lang,
            query = query,
            bookUuid = bookUuid,
            bookshelfUuid = bookshelfUuid,
            authorUuid = authorUuid,
            role = role,
            storyUuid = storyUuid,
            storyFeedType = storyFeedType,
            topicUuid = topicUuid,
            seriesUuid = seriesUuid,
            positionInSeries = positionInSeries
        )

    override fun addBookToLibrary(book: Book, isHidden: Boolean, state: ICard.State, fromBookshelfUuid: String?) =
        bookRepository.addBookToLibrary(book, isHidden, state, fromBookshelfUuid).toSingleV1()

    override fun addSerialToLibrary(
        serial: Book,
        episodes: List<Book>?,
        isHidden: Boolean,
        state: ICard.State,
        fromBookshelfUuid: String?,
        currentEpisode: Book?
    ) = bookRepository.addSerialToLibrary(serial, episodes, isHidden, state, fromBookshelfUuid, currentEpisode)
        .toSingleV1()

    override fun changeInWishlistState(book: Book) = bookRepository.changeInWishlistState(book).toCompletableV1()

    override fun changeLibraryCardState(book: Book, isHidden: Boolean, state: ICard.State) =
        bookRepository.changeLibraryCardState(book, isHidden, state).toSingleV1()

    override fun changeLibraryCardStateForEpisode(
        episode: Book,
        serial: Book,
        isHidden: Boolean,
        episodeState: ICard.State,
        serialState: ICard.State
    ) = bookRepository.changeLibraryCardStateForEpisode(episode, serial, isHidden, episodeState, serialState)
        .toSingleV1()

    override fun changeLibraryCardStateForSerial(
        serial: Book,
        episodes: List<Book>,
        state: ICard.State,
        isHidden: Boolean
    ) = bookRepository.changeLibraryCardStateForSerial(serial, episodes, state, isHidden).toSingleV1()

    /**
     * The Room source is first turned into a Flowable with BUFFER backpressure and only then
     * handed to the interop helper. Items a slow subscriber has not yet requested are queued
     * without bound rather than dropped or signalled as an error. Both flags are forwarded
     * untouched, so what happens when both are true is settled by the Room repository.
     */
    override fun getBook(uuid: String, onlyFromLocal: Boolean, onlyFromRemote: Boolean) =
        bookRepository.getBook(uuid, onlyFromLocal, onlyFromRemote)
            .toFlowable(BackpressureStrategy.BUFFER)
            .toObservableV1()

    /**
     * This and the other lookups in this class that have no conversion call return exactly what
     * the Room repository returns, so their types and failure behaviour follow it.
     */
    override fun getBookContentDirectory(bookUuid: String) =
        bookRepository.getBookContentDirectory(bookUuid)

    override fun getBookFile(bookUuid: String) =
        bookRepository.getBookFile(bookUuid)

    override fun getBookUuidsForSavedContents() =
        bookRepository.getBookUuidsForSavedContents()

    /**
     * The domain name getBooks maps to getBookList on the Room side. Only params is translated;
     * page, perPage, orderBy and orderDirection are passed through without any checks.
     */
    override fun getBooks(params: RxBookRepository.Params, page: Int, perPage: Int, orderBy: String, orderDirection: String) =
        bookRepository.getBookList(params.toRoomParams(), page, perPage, orderBy, orderDirection).toSingleV1()

    override fun getDocumentContent(documentUuid: String, path: String) =
        bookRepository.getDocumentContent(documentUuid, path).toSingleV1()

    override fun getDocumentContentStream(documentUuid: String, path: String) =
        bookRepository.getDocumentContentStream(documentUuid, path)

    override fun getDownloadedBooksUuids() =
        bookRepository.getDownloadedBooksUuids().toSingleV1()

    override fun getFileInBook(bookUuid: String, fileName: String?) =
        bookRepository.getFileInBook(bookUuid, fileName)

    override fun getFilesInBook(bookUuid: String, fileNames: Set<String>) =
        bookRepository.getFilesInBook(bookUuid, fileNames)

    override fun getLocalBookMetadata(bookUuid: String) =
        bookRepository.getLocalBookMetadata(bookUuid)

    override fun getLocalBookMetadataOrNull(bookUuid: String) =
        bookRepository.getLocalBookMetadataOrNull(bookUuid)

    /**
     * states may be null and is forwarded unchanged, as is the uuid list, even when it is empty.
     */
    override fun getLocalBoooksByUuids(uuids: List<String>, states: Array<String>?) =
        bookRepository.getLocalBoooksByUuids(uuids, states).toSingleV1()

    override fun getPageNumerationDirectory(bookUuid: String) =
        bookRepository.getPageNumerationDirectory(bookUuid)

    override fun getRemoteBookMetadata(bookUuid: String) =
        bookRepository.getRemoteBookMetadata(bookUuid).toSingleV1()

    /**
     * Here the subset is non-null and goes straight through toRoomSubset, so unlike Params.subset
     * there is no null case.
     */
    override fun getTotalKbOfDownloadedBooks(subset: RxBookRepository.Subset) =
        bookRepository.getTotalKbOfDownloadedBooks(subset.toRoomSubset()).toSingleV1()

    override fun isBookFullyDownloaded(bookUuid: String) =
        bookRepository.isBookFullyDownloaded(bookUuid)

    /**
     * Converted with toObservableV1 directly, without the BUFFER Flowable step that getBook uses,
     * so the Room result reaches the helper as it is.
     */
    override fun observeBookRemovalInSync(bookUuid: String) =
        bookRepository.observeBookRemovalInSync(bookUuid).toObservableV1()

    /**
     * The result is converted to a completable, which signals only completion or an error.
     * removeFiles below likewise forwards its uuid list as given, whether it is empty or holds
     * duplicates.
     */
    override fun removeAllFiles() = bookRepository.removeAllFiles().toCompletableV1()

    override fun removeBookFromLibrary(book: Book) = bookRepository.removeBookFromLibrary(book).toSingleV1()

    override fun removeFiles(bookUuids: List<String>) = bookRepository.removeFiles(bookUuids).toCompletableV1()

    override fun saveLibraryCardProgress(book: Book) = bookRepository.saveLibraryCardProgress(book).toSingleV1()

    override fun saveLibraryCardProgressForEpisode(episode: Book, serial: Book) =
        bookRepository.saveLibraryCardProgressForEpisode(episode, serial).toSingleV1()

    /**
     * file and link are both nullable and are forwarded as given. Which one must be present is
     * checked, if at all, by the Room repository.
     */
    override fun uploadBook(isVisibleForAll: Boolean, file: File?, link: String?) =
        bookRepository.uploadBook(isVisibleForAll, file, link).toCompletableV1()
}
