/*
 * Reads audiobooks together with their cards through AudiobookDao in three calling styles: a
 * suspend function, Rx types built around the same suspend DAO calls with rxMaybe and rxSingle,
 * and DAO methods that already return Rx streams. Generic storage comes from
 * StorageWithAuthorLocal.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.AudiobookDao
import com.lanvivan.data.local.dao.AuthorDao
import com.lanvivan.data.local.dao.ImageDao
import com.lanvivan.data.local.entity.table.AudiobookEntity
import com.lanvivan.domain.model.Audiobook
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.rx2.rxSingle

/**
 * Audiobooks kept in the Audiobooks table, each with its card from AudioCards.
 */
class AudiobookStoreLocal(
    private val audiobookDao: AudiobookDao,
    authorDao: AuthorDao,
    imageDao: ImageDao
) : StorageWithAuthorLocal<AudiobookEntity, Audiobook>(audiobookDao, authorDao, imageDao, "AudiobookStoreLocal") {

    suspend fun getByIdWithCard(audiobookUuid: String): AudiobookDao.AudiobookWithCard? = audiobookDao.getByUuid(audiobookUuid)

    /**
     * rxMaybe completes empty when the DAO returns null, so a missing audiobook becomes an empty
     * Maybe, not an error.
     */
    fun getByIdWithCardRx(audiobookUuid: String): Maybe<AudiobookDao.AudiobookWithCard> =
        rxMaybe { audiobookDao.getByUuid(audiobookUuid) }

    fun getByIdsWithCardRx(audiobookUuids: List<String>, cardStates: Array<String>): Single<List<AudiobookDao.AudiobookWithCard>> =
        rxSingle { audiobookDao.getByUuidsAndCardStates(audiobookUuids, cardStates) }

    /**
     * A plain blocking call on the caller's thread, not wrapped in Rx.
     */
    fun getAudiobookByCardUuid(cardUuid: String): AudiobookEntity? = audiobookDao.getByCardUuid(cardUuid)

    fun getAllWithCards(cardStates: List<String>): Single<List<AudiobookDao.AudiobookWithCard>> =
        audiobookDao.getByCardStates(cardStates)

    fun observeWithCards(cardStates: List<String>): Observable<List<AudiobookDao.AudiobookWithCard>> =
        audiobookDao.observeWithCardStates(cardStates)

    fun observeCountOf(cardStates: List<String>): Observable<Int> = audiobookDao.observeByCardStates(cardStates)
}
