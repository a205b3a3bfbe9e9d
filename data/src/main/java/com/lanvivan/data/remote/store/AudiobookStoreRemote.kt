/*
 * Wraps the audiobook REST API for the data layer and turns its responses into models or
 * exceptions. Most reads pass the call through filterUnsuccessfulResult and then take the single
 * model or the list out of the result object. The audio card writes send the card Dto's fields as
 * separate request values. Calls return RxJava 1 Single or Completable, except the publisher
 * listing, which returns an RxJava 2 Single, and the playlist fetch, which is a suspend function.
 * The class holds no state except the API instance.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.Audio2PlaylistModel
import com.lanvivan.data.remote.model.AudioCardModel
import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.results.AudioCardResult
import com.lanvivan.data.remote.results.AudiobookResult
import com.lanvivan.data.remote.results.AudiobooksResult
import com.lanvivan.data.remote.rest.AudiobookRestApi
import com.lanvivan.data.utils.Audio2NotReadyException
import com.lanvivan.data.utils.UnsuccessfulResultException
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.domain.room.repository.AudiobookRepository
import retrofit2.HttpException
import rx.Completable
import rx.Single

class AudiobookStoreRemote(private val api: AudiobookRestApi) {

    /**
     * Sends the Dto's state, progress and hidden flag as separate fields and returns the card
     * taken from the server's result.
     */
    fun updateAudioCard(
        audioCardUuid: String,
        card: AudioCardModel.Dto
    ): Single<AudioCardModel> =
        api
            .updateAudioCard(
                audioCardUuid,
                card.state,
                card.progress,
                card.hidden
            )
            .map(AudioCardResult::audioCard)

    /**
     * Splits the Dto the same way as updateAudioCard; fromBookshelfUuid may be null and is passed
     * on unchanged.
     */
    fun addAudioCard(
        audiobookUuid: String,
        dto: AudioCardModel.Dto,
        fromBookshelfUuid: String?
    ): Single<AudioCardModel> =
        api
            .addAudioCard(
                audiobookUuid,
                dto.state,
                dto.progress,
                dto.hidden,
                fromBookshelfUuid
            )
            .map(AudioCardResult::audioCard)

    // A card that is already gone (404) counts as deleted
    fun deleteAudioCard(
        audioCardUuid: String
    ): Completable =
        api.deleteAudioCard(audioCardUuid)
            .onErrorComplete { e -> e is HttpException && e.code() == 404 }

    suspend fun getAudio2Playlist(audiobookUuid: String): Audio2PlaylistModel {
        // Only HttpException is caught, so an UnsuccessfulResultException thrown from inside this
        // try reaches the caller as it is.
        try {
            val result = api.getAudio2Playlist(audiobookUuid)

            // A result that arrives without an HTTP error but is marked unsuccessful still fails,
            // carrying the whole result.
            if (!result.isSuccessful) {
                throw UnsuccessfulResultException(result)
            }

            return result

        } catch (e: HttpException) {
            // A redirect means the playlist is not prepared yet
            if (e.response()?.code() == 302) {
                throw Audio2NotReadyException(audiobookUuid)
            }

            // Every status other than 302 rethrows the original HttpException, so the caller still
            // sees the real code.
            throw e
        }
    }

    fun getAudiobook(uuid: String): Single<AudiobookModel> =
        api
            .getAudiobook(uuid)
            .filterUnsuccessfulResult()
            .map(AudiobookResult::audiobook)

    fun getAudiobooks(
        url: String,
        page: Int,
        perPage: Int
    ): Single<List<AudiobookModel>> =
        api
            .getAudiobooks(url, page, perPage)
            .filterUnsuccessfulResult()
            .map(AudiobooksResult::audiobooks)

    fun getAudiobooksByTopic(
        topicUuid: String,
        page: Int,
        perPage: Int
    ): Single<List<AudiobookModel>> =
        api
            .getAudiobooksByTopic(topicUuid, page, perPage)
            .filterUnsuccessfulResult()
            .map(AudiobooksResult::audiobooks)

    fun getPublisherAudiobooks(
        uuid: String,
        page: Int,
        perPage: Int
    ): io.reactivex.Single<List<AudiobookModel>> {
        // Unlike the other listings, this one has no filterUnsuccessfulResult step, and a null
        // audiobooks list becomes an empty list.
        return api
            .getPublisherAudiobooks(uuid, page, perPage)
            .map { response -> response.audiobooks ?: emptyList() }
    }

    fun getRelatedAudiobook(
        uuid: String,
        page: Int,
        perPage: Int
    ): Single<List<AudiobookModel>> =
        api
            .getRelatedAudiobooks(uuid, page, perPage)
            .filterUnsuccessfulResult()
            .map(AudiobooksResult::audiobooks)

    fun getUserAudiobooks(
        login: String,
        subset: AudiobookRepository.Subset,
        page: Int,
        perPage: Int
    ): Single<List<AudiobookModel>> =
        requestSubset(subset, login, page, perPage)
            .filterUnsuccessfulResult()
            .map(AudiobooksResult::audiobooks)

    private fun requestSubset(
        subset: AudiobookRepository.Subset,
        login: String,
        page: Int,
        perPage: Int
    ): Single<AudiobooksResult> = when (subset) {
        // LISTENING, ADDED and FINISHED share one endpoint and differ only in the path string,
        // while ALL has its own call.
        AudiobookRepository.Subset.LISTENING ->
            api.getUserAudiobooks(login, "listening", page, perPage)
        AudiobookRepository.Subset.ADDED ->
            api.getUserAudiobooks(login, "added", page, perPage)
        AudiobookRepository.Subset.FINISHED ->
            api.getUserAudiobooks(login, "finished", page, perPage)
        // Any other subset returns a Single that fails with NotImplementedError when subscribed,
        // rather than throwing while the chain is built.
        AudiobookRepository.Subset.ALL ->
            api.getAllUserAudiobooks(login, page, perPage)
        else ->
            Single.error(
                NotImplementedError("No request for subset $subset")
            )
    }


}
