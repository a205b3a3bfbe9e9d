/*
 * Declares the comic book operations: counting and paging lists, adding to and removing from the
 * library, changing a card's state, and handling downloaded files, cache and metadata on disk.
 * Most calls return RxJava Single, Observable or Completable, so their work starts only when the
 * caller subscribes. A few file calls, such as getComicbookDirectory, getFilenameGenerator and
 * isComicbookFullyDownloaded, return plain values at once. Params bundles the filters for one list
 * request. Only kind and positionInSeries are non-null.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata
import com.lanvivan.domain.repository.Repository
import com.lanvivan.domain.utils.FilenameGenerator
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.Serializable
import java.util.concurrent.TimeUnit

interface ComicbookRepository : Repository {

    /**
     * MixedBooksRepository.Subset maps its own values onto these one to one, through
     * forComicbooks.
     */
    enum class Subset {
        NOW_READING,
        TO_READ,
        ADDED,
        FINISHED,
        ALL
    }

    /**
     * Emits one count (Int) for the subset, not the comic books themselves.
     */
    fun getComicbooksBySubset(subset: Subset): Single<Int>

    /**
     * orderBy and orderDirection are raw strings, so this signature does not fix their accepted
     * values. page and perPage select one slice of the result.
     */
    fun getComicbooksList(
        params: Params,
        page: Int,
        perPage: Int,
        orderBy: String,
        orderDirection: String
    ): Single<PagedList<Comicbook>>

    /**
     * Because Params implements Serializable, every field's type must also be serializable, or
     * Java serialization fails at runtime.
     */
    data class Params(
        val kind: ListKind,
        val url: String?,
        val searchQuery: String?,
        val subset: Subset?,
        val login: String?,
        val authorUuid: String?,
        val role: AuthorWorks.Role?,
        val seriesUuid: String?,
        val positionInSeries: Int,
        val comicbookUuid: String?,
        val topicUuid: String?
    ) : Serializable

    enum class ListKind {
        MY, SECTION, SEARCH, USER, AUTHOR, IN_SERIES, RELATED, PUBLISHER, TOPIC
    }

    fun addComicbookToLibrary(
        comicbook: Comicbook,
        isHidden: Boolean,
        state: ICard.State,
        fromBookshelfUuid: String?
    ): Single<Comicbook>

    fun removeComicbookFromLibrary(comicbook: Comicbook): Single<Comicbook>

    fun changeComicCardState(comicbook: Comicbook, isHidden: Boolean, state: ICard.State): Single<Comicbook>

    fun getDownloadedComicbooksUuids(): Single<List<String>>

    fun getIncompleteComicbookDirectoryFiles(): List<File>

    fun getComicbookCacheDirectory(comicbook: Comicbook): File

    fun getComicbookDirectory(comicbook: Comicbook): File

    fun getFilenameGenerator(): FilenameGenerator

    fun clearComicbookCache(comicbookUuid: String): Completable

    fun removeCachedMeta(comicbookUuid: String): Completable

    /**
     * onlyFromLocal and onlyFromRemote are separate flags, and the Observable result may emit more
     * than one Comicbook.
     */
    fun getComicbook(uuid: String, onlyFromLocal: Boolean, onlyFromRemote: Boolean): Observable<Comicbook>

    fun getComicbookMeta(comicbook: Comicbook, isPreviewAccepted: Boolean): Single<ComicbookMetadata>

    fun isComicbookFullyDownloaded(comicbookUuid: String): Boolean

    fun removeFiles(comicbookUuids: List<String>): Completable

    fun removeAllFiles(): Completable

    fun removeAllCachedFiles(): Completable

    /**
     * lifetime and unit together form one duration, for example 24 with TimeUnit.HOURS.
     */
    fun removeIncompleteComicbookFiles(lifetime: Int, unit: TimeUnit): Completable

    fun saveComicbookProgress(comicbook: Comicbook): Single<Comicbook>

    fun getLocalComicbookMeta(uuid: String): Single<ComicbookMetadata>

    fun saveComicbookMetaFileWithRelativeUris(
        comicbook: Comicbook,
        comicbookMeta: ComicbookMetadata
    ): Single<File>

    /**
     * Both imageUri and the result are nullable, so callers must handle a null File.
     */
    fun getLocalComicbookImage(imageUri: String?): File?
}
