/*
 * Wraps the book REST API so the data layer gets RxJava `Single` and `Completable` results instead
 * of raw response envelopes. Most reads run through `filterUnsuccessfulResult` and then unwrap the
 * payload, such as `books` from `BooksResult` or `book` from `BookResult`. Library card calls
 * unwrap `LibraryCardResponse` without that filter. The wishlist and hide calls return the API's
 * `Completable` unchanged. The only state is the injected `api`, and every method builds a new
 * chain from it.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.LibraryCardModel
import com.lanvivan.data.remote.results.BookResult
import com.lanvivan.data.remote.results.BooksResult
import com.lanvivan.data.remote.results.LibraryCardResponse
import com.lanvivan.data.remote.rest.BookRestApi
import com.lanvivan.data.utils.UnprocessableFileException
import com.lanvivan.data.utils.asBodyPart
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.domain.room.repository.BookRepository.Subset
import okhttp3.ResponseBody
import retrofit2.HttpException
import rx.Completable
import rx.Single
import java.io.File
import java.io.InputStream

class BookStoreRemote(private val api: BookRestApi) {

    /**
     * Drops the `BookResult` envelope after the success check and emits only its book.
     */
    fun getBook(uuid: String): Single<BookModel> = api.book(uuid).filterUnsuccessfulResult()
            .map(BookResult::book)

    /**
     * `url` is handed straight to `api.books`, so the caller picks the listing. `orderBy` may be
     * null here, unlike in `getUserBooks`.
     */
    fun getBooks(url: String,
                 page: Int,
                 perPage: Int,
                 orderBy: String?,
                 orderDirection: String): Single<List<BookModel>> {
        return api.books(url, page, perPage, orderBy, orderDirection)
                .filterUnsuccessfulResult()
                .map(BooksResult::books)
    }

    fun getBooksByTopic(uuid: String, page: Int, perPage: Int): Single<List<BookModel>> {
        return api.indexTopicBooks(uuid, page, perPage)
                .filterUnsuccessfulResult()
                .map(BooksResult::books)
    }

    /**
     * The return type comes from the filtered `api.bookInfo` call, and nothing is unwrapped, so
     * callers get the whole result object.
     */
    fun getBookInfo(bookUuid: String) = api.bookInfo(bookUuid).filterUnsuccessfulResult()

    /**
     * Emits the raw body stream without closing it, so the subscriber must read and close it to
     * release the response.
     */
    fun getDocumentContent(documentUuid: String, path: String): Single<InputStream> = api.getDocumentContent(documentUuid, path)
            .map(ResponseBody::byteStream)

    fun getBookshelfBooks(bookshelfUuid: String): Single<List<BookModel>> =
            api.indexBookshelfBooks(bookshelfUuid)
                    .filterUnsuccessfulResult()
                    .map(BooksResult::books)

    fun getUserBooks(login: String,
                     subset: Subset,
                     page: Int,
                     perPage: Int,
                     orderBy: String,
                     orderDirection: String): Single<List<BookModel>> {
        return requestBySubset(subset, login, page, perPage, orderBy, orderDirection)
                .filterUnsuccessfulResult()
                .map(BooksResult::books)
    }

    /**
     * `NOW_READING`, `ADDED` and `FINISHED` share `indexBooks` and differ only in the state
     * string. `ALL` uses its own endpoint.
     */
    private fun requestBySubset(subset: Subset,
                                login: String,
                                page: Int,
                                perPage: Int,
                                orderBy: String,
                                orderDirection: String): Single<BooksResult> {
        return when (subset) {
            Subset.NOW_READING -> api.indexBooks(login, "reading", page, perPage, orderBy, orderDirection)
            Subset.ADDED -> api.indexBooks(login, "added", page, perPage, orderBy, orderDirection)
            Subset.FINISHED -> api.indexBooks(login, "finished", page, perPage, orderBy, orderDirection)
            Subset.ALL -> api.indexAllBooks(login, page, perPage, orderBy, orderDirection)
            else -> Single.error(NotImplementedError("No request for subset $subset"))
        }
    }

    fun getUserChallengeFinishedBooks(login: String,
                                      year: Int,
                                      page: Int,
                                      perPage: Int): Single<List<BookModel>> =
            api.indexUserChallengeBooks(login, year, page, perPage)
                    .filterUnsuccessfulResult()
                    .map(BooksResult::books)

    fun getRelatedBooks(bookUuid: String,
                        page: Int,
                        perPage: Int,
                        orderBy: String,
                        orderDirection: String): Single<List<BookModel>> =
            api.relatedBooks(bookUuid, page, perPage, orderBy, orderDirection)
                    .filterUnsuccessfulResult()
                    .map(BooksResult::books)

    /**
     * Unlike its neighbours, this returns an RxJava 2 `Single`. A null `books` list becomes an
     * empty list.
     */
    fun getPublisherBooks(bookUuid: String,
                          page: Int,
                          perPage: Int,
                          orderBy: String,
                          orderDirection: String): io.reactivex.Single<List<BookModel>> =
            api.publisherBooks(bookUuid, page, perPage, orderBy, orderDirection)
                    .map { it.books.orEmpty() }

    /**
     * Only one source is used, checked in order: link, then file, then checksum. A checksum counts
     * only when both sha256 and md5 are given. With none of them, the IllegalArgumentException is
     * thrown straight at the caller when the call is built, not emitted through the Single, so
     * onErrorResumeNext never sees it.
     */
    fun uploadBook(isVisibleForAll: Boolean,
                   link: String? = null,
                   file: File? = null,
                   sha256: String? = null,
                   md5: String? = null): Single<LibraryCardModel?> = when {
        link != null -> api.uploadBookByUrl(isVisibleForAll, listOf(link))
        // The file goes up as a single multipart part named `files[]`, inside a one-element list.
        file != null -> api.uploadBook(isVisibleForAll, listOf(file.asBodyPart("files[]")))
        sha256 != null && md5 != null -> api.uploadBookByChecksum(isVisibleForAll, sha256, md5)
        else -> throw IllegalArgumentException("File, link or checksum must be not null")
    }.onErrorResumeNext {
        // HTTP 422 means the server could not process the uploaded file
        val error = if (it is HttpException && it.code() == 422) UnprocessableFileException() else it
        // Every error other than HTTP 422 is re-emitted unchanged. A null result or a missing
        // `libraryCard` reaches the caller as null.
        Single.error(error)
    }.map { it?.libraryCard }

    fun addBookCard(bookUuid: String,
                    dto: LibraryCardModel.Dto,
                    fromBookshelfUuid: String?): Single<LibraryCardModel> =
            api.createLibraryCard(bookUuid, dto.state, dto.progress, dto.public, dto.fragment.ifEmpty { null }, fromBookshelfUuid)
                    .map(LibraryCardResponse::libraryCard)

    /**
     * Unlike `addBookCard`, the fragment is sent as it is, even when empty. Reading position
     * fields (`cfi`, chapter, episode) are sent too.
     */
    fun updateBookCard(libraryCardUuid: String, dto: LibraryCardModel.Dto): Single<LibraryCardModel> =
            api.updateLibraryCard(libraryCardUuid, dto.state, dto.progress, dto.public, dto.fragment, dto.cfi, dto.chapterUuid, dto.currentEpisodeUuid)
                    .map(LibraryCardResponse::libraryCard)

    fun deleteBookCard(libraryCardUuid: String): Completable =
            api.deleteLibraryCard(libraryCardUuid)
                    .onErrorComplete { it is HttpException && it.code() == 404 }

    fun addToWishlist(bookUuid: String): Completable = api.addToWishlist(bookUuid)

    fun removeFromWishlist(bookUuid: String): Completable = api.removeFromWishlist(bookUuid)

    /**
     * Deleting a book here is done through the `hiddenBook` endpoint.
     */
    fun deleteBook(bookUuid: String): Completable = api.hiddenBook(bookUuid)

    /**
     * The success check runs before `toCompletable` drops the response, so a failed result still
     * ends as an error.
     */
    fun syncBook(bookUuid: String): Completable = api.forceExtractText(bookUuid)
            .filterUnsuccessfulResult()
            .toCompletable()
}
