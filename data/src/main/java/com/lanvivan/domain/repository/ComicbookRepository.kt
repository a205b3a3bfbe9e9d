/*
 * Declares the comicbook repository: loading one comicbook or a paged list, managing its
 * downloaded, cached and incomplete files and metadata on disk, and changing its library card
 * state. Every method returns an rx (RxJava 1) type or a plain value, except
 * saveComicbookProgress, which returns an io.reactivex Single. Params describes which list
 * getComicbooks should page through, and isValid ties each ListKind to the fields that kind needs.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata
import com.lanvivan.domain.utils.FilenameGenerator
import com.lanvivan.domain.utils.PagedList
import java.io.File
import java.io.Serializable
import java.util.concurrent.TimeUnit
import javax.annotation.Nonnegative
import rx.Completable
import rx.Observable
import rx.Single

@Deprecated(message = "Room")
interface ComicbookRepository : Repository {
    /**
     * This returns an Observable rather than a Single, so callers must be ready for more than one
     * emission or none; the two flags restrict the source.
     */
    fun getComicbook(uuid: String, onlyFromLocal: Boolean, onlyFromRemote: Boolean): Observable<Comicbook>

    /**
     * params should pass checkValidOrThrow before a page is requested, because each kind reads
     * different optional fields.
     */
    fun getComicbooks(
        params: Params,
        page: Int,
        perPage: Int,
        orderBy: String,
        orderDirection: String
    ): Single<out PagedList<Comicbook>>

    fun getDownloadedComicbooksUuids(): Single<List<String>>

    fun isComicbookFullyDownloaded(comicbookUuid: String): Boolean

    fun removeFiles(comicbookUuids: List<String>): Completable
    fun getComicbookDirectory(comicbook: Comicbook): File
    fun getComicbookCacheDirectory(comicbook: Comicbook): File
    fun getComicbookMeta(comicbook: Comicbook, isPreviewAccepted: Boolean): Single<ComicbookMetadata>

    /**
     * This returns an io.reactivex Single while its neighbours return rx types, so callers mixing
     * the two libraries need an adapter between them.
     */
    fun saveComicbookProgress(comicbook: Comicbook): io.reactivex.Single<Comicbook>
    fun addComicbookToLibrary(
        comicbook: Comicbook,
        isHidden: Boolean,
        state: ICard.State,
        fromBookshelfUuid: String?
    ): Single<Comicbook>

    fun changeComicCardState(comicbook: Comicbook, isHidden: Boolean, state: ICard.State): Single<Comicbook>
    fun removeComicbookFromLibrary(comicbook: Comicbook): Single<Comicbook>

    fun getLocalComicbookMeta(uuid: String): Single<ComicbookMetadata>
    fun removeAllCachedFiles(): Completable
    fun removeAllFiles(): Completable
    fun removeCachedMeta(comicbookUuid: String): Completable
    fun getTotalKbOfDownloadedComicbooks(subset: Subset): Single<Int>

    fun clearComicbookCache(comicbookUuid: String): Completable
    fun saveComicbookMetaFileWithRelativeUris(comicbook: Comicbook, comicbookMeta: ComicbookMetadata): Single<File>

    fun removeIncompleteComicbookFiles(@Nonnegative lifetime: Int, unit: TimeUnit): Completable

    fun getIncompleteComicbookDirectoryFiles(): List<File>

    fun getFilenameGenerator(): FilenameGenerator
    fun getLocalComicbookImage(imageUri: String?): File?

    enum class ListKind {
        MY,
        SECTION,
        SEARCH,
        USER,
        AUTHOR,
        IN_SERIES,
        RELATED,
        PUBLISHER,
        TOPIC
    }

    enum class Subset {
        NOW_READING, TO_READ, ADDED, FINISHED, ALL
    }

    /**
     * Only kind is required, and the other fields default to null or 0; which of them must be set
     * depends on kind, as isValid checks.
     */
    data class Params(
        val kind: ListKind,
        val url: String? = null,
        val searchQuery: String? = null,
        val subset: Subset? = null,
        val login: String? = null,
        val authorUuid: String? = null,
        val role: AuthorWorks.Role? = null,
        val seriesUuid: String? = null,
        val positionInSeries: Int = 0,
        val comicbookUuid: String? = null,
        val topicUuid: String? = null
    ) : Serializable {

        /**
         * Returns true when valid and otherwise throws IllegalArgumentException, whose message
         * embeds the data class toString with every field.
         */
        fun checkValidOrThrow() =
            if (isValid()) true else throw IllegalArgumentException("checkValidOrThrow(): $this")

        /**
         * Null and empty strings both count as missing. For example, Params(ListKind.SEARCH,
         * searchQuery = "") is invalid, and Params(ListKind.USER, login = "x") is invalid until
         * subset is set.
         */
        fun isValid() = when (kind) {
            ListKind.MY -> subset != null
            ListKind.SECTION -> !(url.isNullOrEmpty())
            ListKind.SEARCH -> !(searchQuery.isNullOrEmpty())
            ListKind.USER -> !login.isNullOrEmpty() && subset != null
            ListKind.AUTHOR -> (!authorUuid.isNullOrEmpty() && role != null)
            ListKind.IN_SERIES -> !seriesUuid.isNullOrEmpty()
            // RELATED and PUBLISHER both check comicbookUuid, and the elvis turns a null uuid into
            // false.
            ListKind.RELATED -> comicbookUuid?.isNotEmpty() ?: false
            ListKind.PUBLISHER -> comicbookUuid?.isNotEmpty() ?: false
            ListKind.TOPIC -> !topicUuid.isNullOrEmpty()
        }
    }
}
