/*
 * Turns impression calls on ImpressionRestApi into Rx Singles and Completables of models. The
 * public methods come in triples for books, comicbooks and audiobooks, and they differ only in the
 * resource-type segment they hand to a private helper. Every Single passes through
 * filterUnsuccessfulResult before the impression, list or rating is taken out of its result
 * wrapper, and a missing impressions list becomes an empty one. The class keeps no state beyond
 * the api it is given.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.EmotionRatingModel
import com.lanvivan.data.remote.model.ImpressionModel
import com.lanvivan.data.remote.results.EmotionRatingResult
import com.lanvivan.data.remote.results.ImpressionResult
import com.lanvivan.data.remote.results.ImpressionsResult
import com.lanvivan.data.remote.rest.ImpressionRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import retrofit2.HttpException
import rx.Completable
import rx.Single

class ImpressionStoreRemote(private val api: ImpressionRestApi) {

    /**
     * Takes the impression's own uuid, whereas the by-resource lookups below take the uuid of the
     * book, comicbook or audiobook.
     */
    fun getImpressionById(uuid: String): Single<ImpressionModel> =
        api.getImpression(uuid).filterUnsuccessfulResult().map(ImpressionResult::impression)

    fun getImpressionByBookUuid(uuid: String): Single<ImpressionModel> = getMyImpression(BOOKS, uuid)

    fun getImpressionByComicbookUuid(uuid: String): Single<ImpressionModel> = getMyImpression(COMICBOOKS, uuid)

    fun getImpressionByAudiobookUuid(uuid: String): Single<ImpressionModel> = getMyImpression(AUDIOBOOKS, uuid)

    /**
     * page and perPage reach the API unchecked, and the return type is inferred from the helper as
     * Single<List<ImpressionModel>>.
     */
    fun getBookImpressions(uuid: String, page: Int, perPage: Int) = getImpressions(BOOKS, uuid, page, perPage)

    fun getComicbookImpressions(uuid: String, page: Int, perPage: Int) = getImpressions(COMICBOOKS, uuid, page, perPage)

    fun getAudiobookImpressions(uuid: String, page: Int, perPage: Int) = getImpressions(AUDIOBOOKS, uuid, page, perPage)

    /**
     * Keyed by the user's login rather than by a resource, so no resource type is passed.
     */
    fun getUserImpressions(login: String, page: Int, perPage: Int): Single<List<ImpressionModel>> =
        api.getUserImpressions(login, page, perPage).filterUnsuccessfulResult().map { it.impressions.orEmpty() }

    fun getBookEmotionRating(uuid: String) = getEmotionRating(BOOKS, uuid)

    fun getComicbookEmotionRating(uuid: String) = getEmotionRating(COMICBOOKS, uuid)

    fun getAudiobookEmotionRating(uuid: String) = getEmotionRating(AUDIOBOOKS, uuid)

    fun createBookImpression(uuid: String, dto: ImpressionModel.Dto) = createImpression(BOOKS, uuid, dto)

    fun createComicbookImpression(uuid: String, dto: ImpressionModel.Dto) = createImpression(COMICBOOKS, uuid, dto)

    fun createAudiobookImpression(uuid: String, dto: ImpressionModel.Dto) = createImpression(AUDIOBOOKS, uuid, dto)

    /**
     * Only dto.content and dto.emotions are sent, and the uuid names the impression itself, not
     * its resource.
     */
    fun updateImpression(uuid: String, dto: ImpressionModel.Dto): Single<ImpressionModel> =
        api.updateImpression(uuid, dto.content, dto.emotions).filterUnsuccessfulResult().map(ImpressionResult::impression)

    /** A 404 means the impression is already gone, which counts as deleted. */
    fun deleteImpression(uuid: String): Completable =
        api.deleteImpression(uuid).onErrorComplete { it is HttpException && it.code() == 404 }

    private fun getMyImpression(resourceType: String, uuid: String): Single<ImpressionModel> =
        api.getMyImpression(resourceType, uuid).filterUnsuccessfulResult().map(ImpressionResult::impression)

    /**
     * The filter runs before the map, so orEmpty only sees results that passed it, and a null
     * impressions list gives an empty list.
     */
    private fun getImpressions(resourceType: String, uuid: String, page: Int, perPage: Int): Single<List<ImpressionModel>> =
        api.getImpressions(resourceType, uuid, page, perPage).filterUnsuccessfulResult().map { it.impressions.orEmpty() }

    /**
     * emotionRatings is passed on as it is, with no empty-list fallback.
     */
    private fun getEmotionRating(resourceType: String, uuid: String): Single<List<EmotionRatingModel>> =
        api.getEmotionRating(resourceType, uuid).filterUnsuccessfulResult().map(EmotionRatingResult::emotionRatings)

    private fun createImpression(resourceType: String, uuid: String, dto: ImpressionModel.Dto): Single<ImpressionModel> =
        api.createImpression(resourceType, uuid, dto.content, dto.emotions).filterUnsuccessfulResult().map(ImpressionResult::impression)

    /**
     * These values are sent as resourceType, so changing one changes the request for that whole
     * triple of methods.
     */
    private companion object {
        const val BOOKS = "books"
        const val COMICBOOKS = "comicbooks"
        const val AUDIOBOOKS = "audiobooks"
    }
}
