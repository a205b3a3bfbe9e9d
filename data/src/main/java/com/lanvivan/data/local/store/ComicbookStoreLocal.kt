/*
 * Stores comicbook rows in the local database. The three DAOs and TAG are handed to
 * StorageWithAuthorLocal, and only comicbookDao is kept for the queries here. Most methods
 * delegate straight to ComicbookDao, with getByIdsWithCard splitting large id lists into batches.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.AuthorDao
import com.lanvivan.data.local.dao.ComicbookDao
import com.lanvivan.data.local.dao.ImageDao
import com.lanvivan.data.local.entity.table.ComicbookEntity
import com.lanvivan.domain.model.Comicbook
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.math.ceil
import kotlin.math.min

class ComicbookStoreLocal(
    private val comicbookDao: ComicbookDao,
    authorDao: AuthorDao,
    imageDao: ImageDao
) : StorageWithAuthorLocal<ComicbookEntity, Comicbook>(
    comicbookDao,
    authorDao,
    imageDao,
    TAG
) {

    fun getAllWithCards(cardStates: List<String>): Single<List<ComicbookDao.ComicbookWithCard>> {
        return comicbookDao.getByCardStates(cardStates)
    }

    fun getByIdWithCard(comicbookUuid: String): Maybe<ComicbookDao.ComicbookWithCard> {
        return comicbookDao.getByUuid(comicbookUuid)
    }

    /**
     * Deferred. It queries at most 900 uuids per DAO call and concatenates the results in chunk
     * order. Example: 2,000 uuids gives ceil(2.22) = 3 chunks, 0–900, 900–1800 and 1800–2000. An
     * empty list makes no queries and returns an empty list.
     */
    fun getByIdsWithCard(
        comicbookUuids: List<String>,
        cardState: Array<String>
    ): Single<List<ComicbookDao.ComicbookWithCard>> {
        return Single.fromCallable {
            val combinedList = mutableListOf<ComicbookDao.ComicbookWithCard>()
            // Query in chunks of 900 ids
            val numOfIterations = ceil(comicbookUuids.size.toDouble() / 900).toInt()
            for (i in 0 until numOfIterations) {
                val range = comicbookUuids
                    .subList(i * 900, min((i + 1) * 900, comicbookUuids.size))
                combinedList.addAll(comicbookDao.getByUuidsAndCardStates(range, cardState))
            }
            return@fromCallable combinedList
        }
    }

    /**
     * Synchronous, unlike the Rx methods here, so it runs on the caller's thread.
     */
    fun getComicbookByCardUuid(cardUuid: String): ComicbookEntity? {
        return comicbookDao.getByCardUuid(cardUuid)
    }

    /**
     * Emits a new count each time the DAO's observed result changes.
     */
    fun observeCountOf(cardStates: List<String>): Observable<Int> {
        return comicbookDao.observeByCardStates(cardStates)
    }

    fun observeWithCards(cardStates: List<String>): Observable<List<ComicbookDao.ComicbookWithCard>> {
        return comicbookDao.observeWithCardStates(cardStates)
    }

    companion object {
        private const val TAG = "ComicbookStoreLocal"
    }
}
