/*
 * Declares the contract for book data: loading books and their metadata from local or remote
 * storage, reading downloaded book files and document content, computing paths, and adding,
 * removing or changing library cards for books, serials and episodes. Most methods return RxJava 1
 * Observable, Single or Completable values, while some return their results directly. Params,
 * ListKind and Subset are the inputs that select which book list or downloaded set a call works
 * on.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.DetailedBookMetadata
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.utils.PagedList
import java.io.File
import java.io.InputStream
import java.io.Serializable
import rx.Completable
import rx.Observable
import rx.Single

interface BookRepository : Repository {

    // Books
    fun getBook(uuid: String, onlyFromLocal: Boolean, onlyFromRemote: Boolean): Observable<Book>
    /**
     * The out projection lets an implementation return any subtype of PagedList of Book.
     */
    fun getBooks(params: Params, page: Int, perPage: Int, orderBy: String, orderDirection: String): Single<out PagedList<Book>>
    /**
     * Unlike getLocalBookMetadataOrNull, the return type here is non-null, so it has no way to
     * signal missing metadata through its result.
     */
    fun getLocalBookMetadata(bookUuid: String): DetailedBookMetadata
    fun getLocalBookMetadataOrNull(bookUuid: String): DetailedBookMetadata?
    fun getLocalBoooksByUuids(uuids: List<String>, states: Array<String>?): Single<List<Book>>
    fun getRemoteBookMetadata(bookUuid: String): Single<DetailedBookMetadata>
    fun getBookUuidsForSavedContents(): List<String>
    /**
     * Returns a raw stream directly, while getDocumentContent takes the same uuid and path and
     * wraps the text in a Single.
     */
    fun getDocumentContentStream(documentUuid: String, path: String): InputStream
    fun getDocumentContent(documentUuid: String, path: String): Single<String>
    fun getDownloadedBooksUuids(): Single<List<String>>
    /**
     * Both file and link are nullable, so the signature does not force a caller to supply either
     * one.
     */
    fun uploadBook(isVisibleForAll: Boolean, file: File?, link: String?): Completable
    fun isBookFullyDownloaded(bookUuid: String): Boolean

    // Files
    fun getFilesInBook(bookUuid: String, fileNames: Set<String>): io.reactivex.Observable<Pair<String, ByteArray>>
    fun getTotalKbOfDownloadedBooks(subset: Subset): Single<Int>
    /**
     * Returns the bytes directly rather than through a Single, and fileName may be null.
     */
    fun getFileInBook(bookUuid: String, fileName: String?): ByteArray
    fun removeAllFiles(): Completable
    fun removeFiles(bookUuids: List<String>): Completable

    // File paths
    fun getBookContentDirectory(bookUuid: String): File
    fun getBookFile(bookUuid: String): File
    fun getPageNumerationDirectory(bookUuid: String): File

    //AddToLibrary
    fun addBookToLibrary(book: Book, isHidden: Boolean, state: ICard.State, fromBookshelfUuid: String?): Single<Book>
    fun removeBookFromLibrary(book: Book): Single<Book>
    fun changeLibraryCardState(book: Book, isHidden: Boolean, state: ICard.State): Single<Book>
    /**
     * Episodes and currentEpisode are nullable, and the result is a list of books rather than a
     * single book.
     */
    fun addSerialToLibrary(serial: Book, episodes: List<Book>?, isHidden: Boolean, state: ICard.State, fromBookshelfUuid: String?, currentEpisode: Book?): Single<List<Book>>
    fun changeLibraryCardStateForSerial(serial: Book, episodes: List<Book>, state: ICard.State, isHidden: Boolean): Single<Book>
    fun changeInWishlistState(book: Book): Completable
    fun changeLibraryCardStateForEpisode(episode: Book, serial: Book, isHidden: Boolean, episodeState: ICard.State, serialState: ICard.State): Single<List<Book>>
    fun observeBookRemovalInSync(bookUuid: String): Observable<Unit>
    fun saveLibraryCardProgress(book: Book): Single<Book>
    fun saveLibraryCardProgressForEpisode(episode: Book, serial: Book): Single<Book>

    /**
     * Serializable so it can be passed through Java serialization; only kind is required, and
     * every other field defaults to 0 or null.
     */
    data class Params(
            val kind: ListKind,
            val year: Int = 0,
            val login: String? = null,
            val subset: Subset? = null,
            val url: String? = null,
            val lang: String? = null,
            val query: String? = null,
            val bookUuid: String? = null,
            val bookshelfUuid: String? = null,
            val authorUuid: String? = null,
            val role: AuthorWorks.Role? = null,
            val storyUuid: String? = null,
            val storyFeedType: FeedStory.FeedType? = null,
            val topicUuid: String? = null,
            val seriesUuid: String? = null,
            val positionInSeries: Int = 0
    ) : Serializable

    enum class ListKind {
        MY,
        RECOMMENDATIONS,
        SECTION,
        SEARCH,
        USER,
        MY_CHALLENGE,
        USER_CHALLENGE,
        BOOKSHELF,
        RELATED_FOR_BOOK,
        PUBLISHER,
        AUTHOR,
        FEED_STORY,
        TOPIC,
        IN_SERIES
    }

    /**
     * Used both as the argument of getTotalKbOfDownloadedBooks and as the optional subset field of
     * Params.
     */
    enum class Subset {
        NOW_READING,
        TO_READ,
        ADDED,
        FINISHED,
        ALL
    }
}
