/*
 * Adapts the comicbook REST API to reactive streams, mostly RxJava 1 singles, with publisher
 * listings returned as an RxJava 2 single, so callers must handle both libraries. Most read calls
 * pass the raw result through filterUnsuccessfulResult before unwrapping the payload. The card
 * writes and the metadata call return the API's stream with no such check. User shelves go through
 * requestSubset, which routes each subset to a status-filtered or an unfiltered endpoint.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.ComicCardModel
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.data.remote.results.ComicCardResult
import com.lanvivan.data.remote.results.ComicbookMetaResult
import com.lanvivan.data.remote.results.ComicbookResult
import com.lanvivan.data.remote.results.ComicbooksResult
import com.lanvivan.data.remote.rest.ComicbookRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.domain.room.repository.ComicbookRepository
import retrofit2.HttpException
import rx.Completable
import rx.Single

class ComicbookStoreRemote(
    api: ComicbookRestApi
) {
    private val restApi: ComicbookRestApi = api

    fun getComicbook(uuid: String): rx.Single<ComicbookModel> =
        restApi
            .getComicbook(uuid)
            .filterUnsuccessfulResult()
            .map(ComicbookResult::comicbook)

    /**
     * Returns the whole metadata result as received, without filterUnsuccessfulResult or
     * unwrapping, so the caller has to inspect it.
     */
    fun getComicbookMeta(uuid: String): rx.Single<ComicbookMetaResult> = restApi.getComicbookMeta(uuid)

    fun getComicbookResult(uuid: String): rx.Single<ComicbookResult> =
        restApi
            .getComicbookResult(uuid)
            .filterUnsuccessfulResult()

    /**
     * List results are nullable because comicbooks is unwrapped as it stands, and an absent list
     * is passed downstream as null.
     */
    fun getComicbooks(url: String, page: Int, perPage: Int): rx.Single<List<ComicbookModel>?> =
        restApi
            .getComicbooksByUrl(url, page, perPage)
            .filterUnsuccessfulResult()
            .map(ComicbooksResult::comicbooks)

    fun getComicbooksByTopic(
        topicUuid: String,
        page: Int,
        perPage: Int
    ): rx.Single<List<ComicbookModel>?> =
        restApi
            .getComicbooksByTopic(topicUuid, page, perPage)
            .filterUnsuccessfulResult()
            .map(ComicbooksResult::comicbooks)

    /**
     * Uses the RxJava 2 type and orEmpty, so a missing comicbooks list becomes an empty list
     * rather than null; it also skips filterUnsuccessfulResult.
     */
    fun getPublisherComicbooks(
        comicbookUuid: String,
        page: Int,
        perPage: Int
    ): io.reactivex.Single<List<ComicbookModel>> =
        restApi
            .getPublisherComicbooks(comicbookUuid, page, perPage)
            .map { it.comicbooks.orEmpty() }

    fun getRelatedComicbooks(
        comicbookUuid: String,
        page: Int,
        perPage: Int
    ): rx.Single<List<ComicbookModel>?> =
        restApi
            .getRelatedComicbooks(comicbookUuid, page, perPage)
            .filterUnsuccessfulResult()
            .map(ComicbooksResult::comicbooks)

    /**
     * The subset picks the endpoint, and an unsupported subset reaches the subscriber as an error
     * rather than as an exception at call time.
     */
    fun getUserBooks(
        login: String,
        subset: ComicbookRepository.Subset,
        page: Int,
        perPage: Int
    ): rx.Single<List<ComicbookModel>?> =
        requestSubset(subset, login, page, perPage)
            .filterUnsuccessfulResult()
            .map(ComicbooksResult::comicbooks)

    private fun requestSubset(
        subset: ComicbookRepository.Subset,
        login: String,
        page: Int,
        perPage: Int
    ): rx.Single<ComicbooksResult> = when (subset) {
        // Three subsets map to fixed status strings sent to the status endpoint; for example,
        // NOW_READING sends "reading" along with the same login, page and perPage.
        ComicbookRepository.Subset.NOW_READING -> restApi.getUserComicbooksByStatus(
            login,
            "reading",
            page,
            perPage
        )
        ComicbookRepository.Subset.ADDED -> restApi.getUserComicbooksByStatus(
            login,
            "added",
            page,
            perPage
        )
        ComicbookRepository.Subset.FINISHED -> restApi.getUserComicbooksByStatus(
            login,
            "finished",
            page,
            perPage
        )
        // ALL uses the endpoint with no status filter, and any other subset falls to the else
        // branch, which yields an rx Single.error carrying NotImplementedError.
        ComicbookRepository.Subset.ALL -> restApi.getUserComicbooks(login, page, perPage)
        else -> Single.error(
            NotImplementedError("No request for subset $subset")
        )
    }

    fun updateComicCard(
        comicCardUuid: String,
        card: ComicCardModel.Dto
    ): rx.Single<ComicCardModel> =
        restApi
            .updateComicCard(
                comicCardUuid,
                card.state,
                card.progress,
                card.hidden
            )
            .map(ComicCardResult::comicCard)

    /**
     * fromBookshelfUuid is nullable and is forwarded unchanged alongside the card's state,
     * progress and hidden flag.
     */
    fun addComicCard(
        comicbookUuid: String,
        dto: ComicCardModel.Dto,
        fromBookshelfUuid: String?
    ): rx.Single<ComicCardModel> =
        restApi
            .addComicCard(
                comicbookUuid,
                dto.state,
                dto.progress,
                dto.hidden,
                fromBookshelfUuid
            )
            .map(ComicCardResult::comicCard)

    // A card that is already gone on the server counts as deleted.
    fun deleteComicCard(comicCardUuid: String): Completable =
        restApi.deleteComicCard(comicCardUuid)
            .onErrorComplete { it is HttpException && it.code() == 404 }
}
