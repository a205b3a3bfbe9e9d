/*
 * Declares how impressions are saved, read, observed and deleted, along with emotion ratings and
 * the count of the user's own impressions. Live reads come back as RxJava Observables, and
 * one-shot lists come back as Singles. ListKind selects the list a call refers to.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.repository.Repository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ImpressionRepository : Repository {

    /**
     * Save or update impression
     */
    fun saveImpression(impression: Impression): Completable

    /**
     * Every key parameter is nullable. The two only-from flags choose the source, and the
     * Observable may emit more than once.
     */
    fun getImpression(
        impressionUuid: String?,
        kind: ListKind?,
        bookUuid: String?,
        onlyFromLocal: Boolean,
        onlyFromRemote: Boolean
    ): Observable<Impression>

    /**
     * Returns recenly updated impression
     */
    fun observeImpressionForBook(bookUuid: String): Observable<Impression>

    /**
     * Return previously saved impression
     */
    fun observeImpressionForBook(book: IBook): Observable<Impression>

    /**
     * Audiobook and comic book variants of observeImpressionForBook, each keyed by uuid.
     */
    fun observeImpressionForAudiobook(bookUuid: String): Observable<Impression>

    fun observeImpressionForComicbook(bookUuid: String): Observable<Impression>

    fun observeMyImpressionsCount(): Observable<Int>

    /**
     * Get impressions by book
     */
    fun getEmotionRating(
        kind: ListKind,
        bookUuid: String
    ): Single<List<EmotionRating>>

    /**
     * Remove impression
     */
    fun deleteImpression(impressionUuid: String): Completable

    /**
     * Returns Previously saved impressions
     */
    fun getImpressions(
        kind: ListKind,
        bookUuid: String?,
        login: String?,
        page: Int,
        perPage: Int
    ): Single<PagedList<Impression>>

    /**
     * Looks up several books in one call and returns only locally stored impressions.
     */
    fun getLocalImpressionsByBookUuids(uuids: List<String>): Single<List<Impression>>

    enum class ListKind {
        BOOK, COMICBOOK, AUDIOBOOK, MY, USER, FEED_STORY;

        // Returns true only for AUDIOBOOK, BOOK and COMICBOOK. MY, USER and FEED_STORY give false.
        fun isBooksList(): Boolean = this in arrayOf(AUDIOBOOK, BOOK, COMICBOOK)
    }
}
