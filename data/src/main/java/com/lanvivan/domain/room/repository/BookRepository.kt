package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.DetailedBookMetadata
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.Repository
import com.lanvivan.domain.utils.PagedList
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.InputStream
import java.io.Serializable

/**
 * Интерфейс для работы с книгами.
 */
interface BookRepository : Repository {

    /**
     * Возвращает список книг, удовлетворяющий списку [params].
     */
    fun getBookList(params: Params, page: Int, perPage: Int, orderBy: String, orderDirection: String): Single<PagedList<Book>>

    /**
     * Возвращает объём (в КБ) загруженных книг подмножества [subset].
     */
    fun getTotalKbOfDownloadedBooks(subset: Subset): Single<Int>

    /**
     * Возвращает книгу по UUID.
     */
    fun getBook(uuid: String, onlyFromLocal: Boolean, onlyFromRemote: Boolean): Observable<Book>

    /**
     * Возвращает метаданные книги по UUID.
     * @param bookUuid UUID запрашиваемой книги.
     */
    fun getRemoteBookMetadata(bookUuid: String): Single<DetailedBookMetadata>

    /**
     * Возвращает локальные метаданные книги по UUID.
     * @param bookUuid UUID запрашиваемой книги.
     */
    fun getLocalBookMetadata(bookUuid: String): DetailedBookMetadata

    /**
     * Возвращает метаданные книги по UUID, если метаданные присутствуют, и null, если метаданные отсутствуют.
     * @param bookUuid UUID запрашиваемой книги.
     */
    fun getLocalBookMetadataOrNull(bookUuid: String): DetailedBookMetadata?

    /**
     * Возвращает перечисление возможных типа списков книг.
     */
    enum class ListKind {
        // Params is Serializable and Java serializes enum constants by name. Renaming or removing
        // a constant breaks reading previously serialized Params; adding or reordering is
        // harmless. Params also needs a non-null year and positionInSeries whatever the kind.
        MY, RECOMMENDATIONS, SECTION, SEARCH, USER, MY_CHALLENGE, USER_CHALLENGE, BOOKSHELF, RELATED_FOR_BOOK,
        PUBLISHER, AUTHOR, FEED_STORY, TOPIC, IN_SERIES
    }

    /**
     * Возвращает перечисление возможных подмножеств книг.
     */
    enum class Subset {
        /**
         * Used both in Params and by getSubsetBookCount. Because Params is Serializable, constant
         * names must stay stable.
         */
        NOW_READING, TO_READ, ADDED, FINISHED, ALL
    }

    /**
     * Возвращает параметры запроса книг.
     * @param kind тип списка книг.
     * @param subset подмножество книг.
     * @param query поисковый запрос.
     * @param login логин пользователя.
     * @param bookUuid UUID книги.
     * @param bookshelfUuid UUID полки.
     * @param authorUuid UUID автора.
     * @param role роль автора.
     * @param storyUuid UUID истории.
     * @param storyFeedType тип ленты истории.
     * @param topicUuid UUID подборки.
     * @param seriesUuid UUID серии.
     * @param positionInSeries позиция в серии.
     */
    data class Params(
            val kind: ListKind,
            val year: Int,
            val login: String?,
            val subset: Subset?,
            val url: String?,
            val lang: String?,
            val query: String?,
            val bookUuid: String?,
            val bookshelfUuid: String?,
            val authorUuid: String?,
            val role: AuthorWorks.Role?,
            val storyUuid: String?,
            val storyFeedType: FeedStory.FeedType?,
            val topicUuid: String?,
            val seriesUuid: String?,
            val positionInSeries: Int
    ): Serializable

    /**
     * Возвращает все файлы книги [bookUuid], имена которых присутствуют во множестве [fileNames].
     */
    fun getFilesInBook(bookUuid: String, fileNames: Set<String>): Observable<Pair<String, ByteArray>>

    /**
     * Возвращает файл [fileName] книги [bookUuid].
     */
    fun getFileInBook(bookUuid: String, fileName: String?): ByteArray

    /**
     * Возвращает директорию с контентом книги.
     */
    fun getBookContentDirectory(bookUuid: String): File

    fun getPageNumerationDirectory(bookUuid: String): File

    fun getBookFile(bookUuid: String): File

    /**
     * Returns the stream directly rather than through a Single as getDocumentContent does. Any
     * work therefore runs on the calling thread, and the caller must close the stream.
     */
    fun getDocumentContentStream(documentUuid: String, path: String): InputStream
    /**
     * Возвращает контент документа [documentUuid] по пути [path].
     */
    fun getDocumentContent(documentUuid: String, path: String): Single<String>

    /**
     * Возвращает список с uuid книг, файлы которых загружены на устройство.
     */
    fun getDownloadedBooksUuids(): Single<List<String>>

    /**
     * Подписание на удаление книги из БД при синхронизации.
     */
    fun observeBookRemovalInSync(bookUuid: String): Flowable<Unit>

    /**
     * Удаляет файлы заданных книг.
     */
    fun removeFiles(bookUuids: List<String>): Completable

    /**
     * Удаляет все файлы книг.
     */
    fun removeAllFiles(): Completable

    /**
     * Возвращает uuid книг, для которых сохранен контент.
     */
    fun getBookUuidsForSavedContents(): List<String>

    /**
     * A plain Boolean rather than a Single, so the check runs on the calling thread.
     */
    fun isBookFullyDownloaded(bookUuid: String): Boolean

    /**
     * states is passed as plain strings, not as ICard.State values.
     */
    fun getLocalBoooksByUuids(uuids: List<String>, states: Array<String>?): Single<List<Book>>

    /**
     * state may be null; the card is returned through the Single.
     */
    fun addBookToLibrary(book: Book, isHidden: Boolean, state: ICard.State, fromBookshelfUuid: String?): Single<Book>

    fun saveWatchStatus(book: Book): Completable

    /**
     * A serial is added together with its episode list. currentEpisode may be null.
     */
    fun addSerialToLibrary(serial: Book, episodes: List<Book>?, isHidden: Boolean, state: ICard.State, fromBookshelfUuid: String?, currentEpisode: Book?): Single<List<Book>>

    fun removeBookFromLibrary(book: Book): Single<Book>

    fun changeInWishlistState(book: Book): Completable

    /**
     * The single state and isHidden are applied to the serial and its episodes in one call.
     */
    fun changeLibraryCardStateForSerial(serial: Book, episodes: List<Book>, state: ICard.State, isHidden: Boolean): Single<Book>

    /**
     * Episode and serial states are passed separately, so one call can leave them in different
     * states.
     */
    fun changeLibraryCardStateForEpisode(episode: Book, serial: Book, isHidden: Boolean, episodeState: ICard.State, serialState: ICard.State): Single<List<Book>>

    fun changeLibraryCardState(book: Book, isHidden: Boolean, state: ICard.State): Single<Book>

    fun saveLibraryCardProgressForEpisode(episode: Book, serial: Book): Single<Book>

    fun clearBookProgress(book: Book): Completable

    fun saveLibraryCardProgress(book: Book): Single<Book>

    /**
     * A caller supplies a file or a link.
     */
    fun uploadBook(isVisibleForAll: Boolean, file: File?, link: String?): Completable
}
