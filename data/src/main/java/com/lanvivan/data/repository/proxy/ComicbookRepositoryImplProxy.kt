/*
 * Adapts the room-backed comicbook repository to the domain ComicbookRepository contract. Each
 * override forwards its arguments to the matching method of the injected room repository and
 * converts the RxJava 2 result to its RxJava 1 counterpart. Domain enums and the Params object are
 * translated to their room twins by the private mapping extensions before the call, so results and
 * errors come from the delegate. Plain results such as files, directories, flags and the filename
 * generator pass through unchanged. The proxy keeps no state beyond the delegate reference.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.completableV2ToCompletableV1
import com.lanvivan.common.rx.interop.flowableV2ToObservableV1
import com.lanvivan.common.rx.interop.singleV2ToSingleV1
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.room.repository.ComicbookRepository as ComicbookRepositoryV2
import com.lanvivan.domain.utils.FilenameGenerator

import io.reactivex.BackpressureStrategy

import java.io.File
import java.util.concurrent.TimeUnit

import rx.Completable
import rx.Single

// Exposes the RxJava 2 room repository through the RxJava 1 domain interface.
class ComicbookRepositoryImplProxy(
    private val comicbookRepository: ComicbookRepositoryV2
) : ComicbookRepository {

    /**
     * The return type is inferred from the delegate's Single after conversion, so changing the
     * room signature silently changes this override's type as well.
     */
    override fun addComicbookToLibrary(comicbook: Comicbook, isHidden: Boolean, state: ICard.State, fromBookshelfUuid: String?) =
        comicbookRepository.addComicbookToLibrary(comicbook, isHidden, state, fromBookshelfUuid).singleV2ToSingleV1()

    override fun changeComicCardState(comicbook: Comicbook, isHidden: Boolean, state: ICard.State) =
        comicbookRepository.changeComicCardState(comicbook, isHidden, state).singleV2ToSingleV1()

    override fun clearComicbookCache(comicbookUuid: String): Completable =
        comicbookRepository.clearComicbookCache(comicbookUuid).completableV2ToCompletableV1()

    /**
     * The room result is turned into a Flowable with BUFFER, so items are queued rather than
     * dropped when the RxJava 1 subscriber requests slowly, and is then exposed as an RxJava 1
     * Observable; onlyFromLocal and onlyFromRemote are forwarded untouched.
     */
    override fun getComicbook(uuid: String, onlyFromLocal: Boolean, onlyFromRemote: Boolean) =
        comicbookRepository.getComicbook(uuid, onlyFromLocal, onlyFromRemote).toFlowable(BackpressureStrategy.BUFFER).flowableV2ToObservableV1()

    /**
     * Synchronous value taken straight from the delegate, with no Rx wrapping; the same holds for
     * the directory, filename generator and incomplete-files getters below.
     */
    override fun getComicbookCacheDirectory(comicbook: Comicbook) =
        comicbookRepository.getComicbookCacheDirectory(comicbook)

    override fun getComicbookDirectory(comicbook: Comicbook) =
        comicbookRepository.getComicbookDirectory(comicbook)

    override fun getComicbookMeta(comicbook: Comicbook, isPreviewAccepted: Boolean): Single<ComicbookMetadata> =
        comicbookRepository.getComicbookMeta(comicbook, isPreviewAccepted).singleV2ToSingleV1()

    /**
     * Params is rebuilt as the room Params by toRoomParams, and the call goes to
     * getComicbooksList; page, perPage, orderBy and orderDirection are forwarded as given, with no
     * range or value checks here.
     */
    override fun getComicbooks(params: ComicbookRepository.Params, page: Int, perPage: Int, orderBy: String, orderDirection: String) =
        comicbookRepository.getComicbooksList(params.toRoomParams(), page, perPage, orderBy, orderDirection).singleV2ToSingleV1()

    override fun getDownloadedComicbooksUuids() =
        comicbookRepository.getDownloadedComicbooksUuids().singleV2ToSingleV1()

    override fun getFilenameGenerator() =
        comicbookRepository.getFilenameGenerator()

    override fun getIncompleteComicbookDirectoryFiles() =
        comicbookRepository.getIncompleteComicbookDirectoryFiles()

    /**
     * A null imageUri is forwarded as is, and the nullable File comes back from the delegate
     * unchanged.
     */
    override fun getLocalComicbookImage(imageUri: String?): File? =
        comicbookRepository.getLocalComicbookImage(imageUri)

    override fun getLocalComicbookMeta(uuid: String): Single<ComicbookMetadata> =
        comicbookRepository.getLocalComicbookMeta(uuid).singleV2ToSingleV1()

    /**
     * The domain subset is mapped with toRoomSubset and the request goes to getComicbooksBySubset,
     * whose Single<Int> becomes this method's result.
     */
    override fun getTotalKbOfDownloadedComicbooks(subset: ComicbookRepository.Subset): Single<Int> =
        comicbookRepository.getComicbooksBySubset(subset.toRoomSubset()).singleV2ToSingleV1()

    /**
     * Answered synchronously by the delegate on the caller's thread rather than through an Rx
     * type.
     */
    override fun isComicbookFullyDownloaded(comicbookUuid: String): Boolean =
        comicbookRepository.isComicbookFullyDownloaded(comicbookUuid)

    override fun removeAllCachedFiles(): Completable =
        comicbookRepository.removeAllCachedFiles().completableV2ToCompletableV1()

    override fun removeAllFiles(): Completable =
        comicbookRepository.removeAllFiles().completableV2ToCompletableV1()

    override fun removeCachedMeta(comicbookUuid: String): Completable =
        comicbookRepository.removeCachedMeta(comicbookUuid).completableV2ToCompletableV1()

    override fun removeComicbookFromLibrary(comicbook: Comicbook) =
        comicbookRepository.removeComicbookFromLibrary(comicbook).singleV2ToSingleV1()

    override fun removeFiles(comicbookUuids: List<String>): Completable =
        comicbookRepository.removeFiles(comicbookUuids).completableV2ToCompletableV1()

    /**
     * Both values are forwarded unchanged, so a lifetime of 2 with TimeUnit.HOURS reaches the
     * delegate as exactly that pair.
     */
    override fun removeIncompleteComicbookFiles(lifetime: Int, unit: TimeUnit): Completable =
        comicbookRepository.removeIncompleteComicbookFiles(lifetime, unit).completableV2ToCompletableV1()

    override fun saveComicbookMetaFileWithRelativeUris(comicbook: Comicbook, comicbookMeta: ComicbookMetadata): Single<File> =
        comicbookRepository.saveComicbookMetaFileWithRelativeUris(comicbook, comicbookMeta).singleV2ToSingleV1()

    // Returned as is, without conversion to RxJava 1.
    override fun saveComicbookProgress(comicbook: Comicbook) =
        comicbookRepository.saveComicbookProgress(comicbook)

    /**
     * Maps each domain list kind to the room constant of the same name; since the when is an
     * expression over an enum, adding a constant to the domain ListKind stops compilation here
     * until a branch is added.
     */
    private fun ComicbookRepository.ListKind.toRoomListKind() = when (this) {
        ComicbookRepository.ListKind.AUTHOR -> ComicbookRepositoryV2.ListKind.AUTHOR
        ComicbookRepository.ListKind.IN_SERIES -> ComicbookRepositoryV2.ListKind.IN_SERIES
        ComicbookRepository.ListKind.MY -> ComicbookRepositoryV2.ListKind.MY
        ComicbookRepository.ListKind.PUBLISHER -> ComicbookRepositoryV2.ListKind.PUBLISHER
        ComicbookRepository.ListKind.RELATED -> ComicbookRepositoryV2.ListKind.RELATED
        ComicbookRepository.ListKind.SEARCH -> ComicbookRepositoryV2.ListKind.SEARCH
        ComicbookRepository.ListKind.SECTION -> ComicbookRepositoryV2.ListKind.SECTION
        ComicbookRepository.ListKind.USER -> ComicbookRepositoryV2.ListKind.USER
        ComicbookRepository.ListKind.TOPIC -> ComicbookRepositoryV2.ListKind.TOPIC
    }

    /**
     * Same one-to-one subset mapping, used by getTotalKbOfDownloadedComicbooks and toRoomParams;
     * for example NOW_READING becomes the room NOW_READING.
     */
    private fun ComicbookRepository.Subset.toRoomSubset(): ComicbookRepositoryV2.Subset =
        when (this) {
            ComicbookRepository.Subset.ADDED -> ComicbookRepositoryV2.Subset.ADDED
            ComicbookRepository.Subset.ALL -> ComicbookRepositoryV2.Subset.ALL
            ComicbookRepository.Subset.FINISHED -> ComicbookRepositoryV2.Subset.FINISHED
            ComicbookRepository.Subset.NOW_READING -> ComicbookRepositoryV2.Subset.NOW_READING
            ComicbookRepository.Subset.TO_READ -> ComicbookRepositoryV2.Subset.TO_READ
        }

    /**
     * Builds the room Params from positional arguments, so their order must match the room
     * constructor, and swapping two arguments of the same type would still compile; kind is always
     * mapped, while a null subset stays null through the safe call.
     */
    private fun ComicbookRepository.Params.toRoomParams() = ComicbookRepositoryV2.Params(
        kind.toRoomListKind(),
        url,
        searchQuery,
        subset?.toRoomSubset(),
        login,
        authorUuid,
        role,
        seriesUuid,
        positionInSeries,
        comicbookUuid,
        topicUuid
    )
}
