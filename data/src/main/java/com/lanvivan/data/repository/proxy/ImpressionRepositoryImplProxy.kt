/*
 * Adapts the room-backed impression repository to the domain ImpressionRepository contract by
 * forwarding each call and converting the RxJava 2 result to RxJava 1. Single and Completable
 * results go through the matching interop helpers, while stream results are first turned into a
 * Flowable with BUFFER backpressure and then into an RxJava 1 Observable. Domain ListKind values
 * are mapped to the room enum before each call that takes one.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.completableV2ToCompletableV1
import com.lanvivan.common.rx.interop.flowableV2ToObservableV1
import com.lanvivan.common.rx.interop.singleV2ToSingleV1
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.room.repository.ImpressionRepository as ImpressionRepositoryV2

import io.reactivex.BackpressureStrategy

import rx.Observable
import rx.Single

// Exposes the RxJava 2 room repository through the RxJava 1 domain interface.
class ImpressionRepositoryImplProxy(
    private val impressionRepository: ImpressionRepositoryV2
) : ImpressionRepository {

    /**
     * A null kind reaches the delegate as null through the safe call; the uuids and source flags
     * are forwarded unchanged, and the result is buffered and exposed as an RxJava 1 Observable.
     */
    override fun getImpression(impressionUuid: String?, kind: ImpressionRepository.ListKind?, bookUuid: String?, onlyFromLocal: Boolean, onlyFromRemote: Boolean) =
        impressionRepository.getImpression(impressionUuid, kind?.toRoomListKind(), bookUuid, onlyFromLocal, onlyFromRemote).toFlowable(BackpressureStrategy.BUFFER).flowableV2ToObservableV1()

    /**
     * The emotion rating comes from getEmotionRating. Its result type is inferred from the
     * room repository.
     */
    override fun getEmotionRating(kind: ImpressionRepository.ListKind, bookUuid: String) =
        impressionRepository.getEmotionRating(kind.toRoomListKind(), bookUuid).singleV2ToSingleV1()

    /**
     * After kind is mapped, the nullable bookUuid and login and the paging values go to the
     * delegate untouched.
     */
    override fun getImpressions(kind: ImpressionRepository.ListKind, bookUuid: String?, login: String?, page: Int, perPage: Int) =
        impressionRepository.getImpressions(kind.toRoomListKind(), bookUuid, login, page, perPage).singleV2ToSingleV1()

    override fun saveImpression(impression: Impression) =
        impressionRepository.saveImpression(impression).completableV2ToCompletableV1()

    override fun deleteImpression(impressionUuid: String) =
        impressionRepository.deleteImpression(impressionUuid).completableV2ToCompletableV1()

    /**
     * With BUFFER, counts emitted faster than the RxJava 1 subscriber consumes them are queued
     * instead of dropped.
     */
    override fun observeMyImpressionsCount(): Observable<Int> =
        impressionRepository.observeMyImpressionsCount().toFlowable(BackpressureStrategy.BUFFER).flowableV2ToObservableV1()

    /**
     * Of the two overloads, this one passes the IBook itself and the next passes only a uuid; each
     * goes to the delegate overload of the same shape.
     */
    override fun observeImpressionForBook(book: IBook): Observable<Impression> =
        impressionRepository.observeImpressionForBook(book).toFlowable(BackpressureStrategy.BUFFER).flowableV2ToObservableV1()

    override fun observeImpressionForBook(bookUuid: String): Observable<Impression> =
        impressionRepository.observeImpressionForBook(bookUuid).toFlowable(BackpressureStrategy.BUFFER).flowableV2ToObservableV1()

    /**
     * Here bookUuid names a comicbook and the call goes to the comicbook-specific delegate method,
     * as the next one does for audiobooks.
     */
    override fun observeImpressionForComicbook(bookUuid: String): Observable<Impression> =
        impressionRepository.observeImpressionForComicbook(bookUuid).toFlowable(BackpressureStrategy.BUFFER).flowableV2ToObservableV1()

    override fun observeImpressionForAudiobook(bookUuid: String): Observable<Impression> =
        impressionRepository.observeImpressionForAudiobook(bookUuid).toFlowable(BackpressureStrategy.BUFFER).flowableV2ToObservableV1()

    override fun getLocalImpressionsByBookUuids(uuids: List<String>): Single<List<Impression>> =
        impressionRepository.getLocalImpressionsByBookUuids(uuids).singleV2ToSingleV1()

    /**
     * One-to-one mapping onto the room ListKind of the same name; as an exhaustive when
     * expression, any new domain constant needs a branch here before the code compiles.
     */
    private fun ImpressionRepository.ListKind.toRoomListKind() = when (this) {
        ImpressionRepository.ListKind.BOOK -> ImpressionRepositoryV2.ListKind.BOOK
        ImpressionRepository.ListKind.MY -> ImpressionRepositoryV2.ListKind.MY
        ImpressionRepository.ListKind.USER -> ImpressionRepositoryV2.ListKind.USER
        ImpressionRepository.ListKind.FEED_STORY -> ImpressionRepositoryV2.ListKind.FEED_STORY
        ImpressionRepository.ListKind.COMICBOOK -> ImpressionRepositoryV2.ListKind.COMICBOOK
        ImpressionRepository.ListKind.AUDIOBOOK -> ImpressionRepositoryV2.ListKind.AUDIOBOOK
    }

    companion object
}
