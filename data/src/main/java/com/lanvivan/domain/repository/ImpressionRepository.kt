/*
 * Declares reading, paging, saving, deleting and observing of impressions, plus emotion ratings.
 * Page queries return a PagedList, and the observe methods return RxJava 1 Observables of a count
 * or of one book's impression.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.utils.PagedList
import rx.Completable
import rx.Observable
import rx.Single

interface ImpressionRepository : Repository {

    /**
     * All filters are nullable, and onlyFromLocal and onlyFromRemote are passed as flags. Because
     * the result is an Observable, it may emit more than once, and being RxJava 1 it may carry a
     * null impression.
     */
    fun getImpression(
        impressionUuid: String?,
        kind: ListKind?,
        bookUuid: String?,
        onlyFromLocal: Boolean,
        onlyFromRemote: Boolean
    ): Observable<Impression?>

    fun getEmotionRating(kind: ListKind, bookUuid: String): Single<List<EmotionRating>>

    fun getImpressions(
        kind: ListKind,
        bookUuid: String?,
        login: String?,
        page: Int,
        perPage: Int
    ): Single<PagedList<Impression>>

    fun saveImpression(impression: Impression): Completable

    fun deleteImpression(impressionUuid: String): Completable

    fun observeMyImpressionsCount(): Observable<Int>

    fun observeImpressionForBook(book: IBook): Observable<Impression>

    fun observeImpressionForBook(bookUuid: String): Observable<Impression>

    fun observeImpressionForComicbook(bookUuid: String): Observable<Impression>

    fun observeImpressionForAudiobook(bookUuid: String): Observable<Impression>

    fun getLocalImpressionsByBookUuids(uuids: List<String>): Single<List<Impression>>

    enum class ListKind {
        BOOK, COMICBOOK, AUDIOBOOK, MY, USER, FEED_STORY
    }
}
