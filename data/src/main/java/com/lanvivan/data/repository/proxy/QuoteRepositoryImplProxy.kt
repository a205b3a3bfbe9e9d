/*
 * Adapts the Room-backed quote repository to the domain QuoteRepository interface, which declares
 * RxJava 1 types. Each call is forwarded, and the returned RxJava 2 stream is converted with the
 * interop helpers. Domain list and group kinds are translated to the Room enums before forwarding.
 * getQuote also logs each emitted quote and its completion at INFO priority. No state is kept
 * besides the wrapped repository.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.asSingleV1
import com.lanvivan.common.rx.interop.asV1
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.room.repository.QuoteRepository as RoomQuoteRepository
import io.reactivex.BackpressureStrategy
import rx.Completable
import rx.Observable
import rx.Single

class QuoteRepositoryImplProxy(
    private val quoteRepositoryImpl: RoomQuoteRepository,
) : QuoteRepository {

    /**
     * Every argument except kind is passed through unchanged, including the nullable filters and
     * the paging values.
     */
    override fun getQuotes(
        kind: QuoteRepository.ListKind,
        bookUuid: String?,
        login: String?,
        storyUuid: String?,
        storyFeedType: FeedStory.FeedType?,
        sortByLikes: Boolean?,
        page: Int,
        perPage: Int,
    ) =
        quoteRepositoryImpl.getQuotes(kind.toRoomListKind(), bookUuid, login, storyUuid, storyFeedType, sortByLikes, page, perPage).asV1()

    override fun getQuotesGroups(
        kind: QuoteRepository.GroupKind,
        login: String?,
        page: Int,
        perPage: Int,
    ) =
        quoteRepositoryImpl.getQuotesGroups(kind.toRoomGroupKind(), login, page, perPage).asV1()

    /**
     * The Room call yields an RxJava 2 Observable, so it is first turned into a Flowable. BUFFER
     * queues every item the subscriber has not yet requested: nothing is lost, but memory grows
     * with a slow consumer.
     */
    override fun getQuote(quoteUuid: String, onlyFromLocal: Boolean, onlyFromRemote: Boolean): Observable<Quote> =
        quoteRepositoryImpl.getQuote(quoteUuid, onlyFromLocal, onlyFromRemote)
            .toFlowable(BackpressureStrategy.BUFFER)
            .asV1()
            .doOnCompleted {
                val priority = Logger.Priority.INFO
                // When INFO is below the configured minimum, the check skips the log call
                // entirely; the same check guards the per-item log below.
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, TAG, "getQuote(): doOnCompleted", null)
                }
            }
            .doOnNext {
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, TAG, "getQuote(): doOnNext", null)
                }
            }


    /**
     * The when has no else branch, so adding a constant to the domain enum breaks compilation here
     * until it is mapped; the same holds for toRoomListKind.
     */
    private fun QuoteRepository.GroupKind.toRoomGroupKind(): RoomQuoteRepository.GroupKind {
        return when (this) {
            QuoteRepository.GroupKind.MY -> RoomQuoteRepository.GroupKind.MY
            QuoteRepository.GroupKind.USER -> RoomQuoteRepository.GroupKind.USER
        }
    }

    private fun QuoteRepository.ListKind.toRoomListKind(): RoomQuoteRepository.ListKind {
        return when (this) {
            QuoteRepository.ListKind.BOOK -> RoomQuoteRepository.ListKind.BOOK
            QuoteRepository.ListKind.MY_FOR_BOOK -> RoomQuoteRepository.ListKind.MY_FOR_BOOK
            QuoteRepository.ListKind.USER_FOR_BOOK -> RoomQuoteRepository.ListKind.USER_FOR_BOOK
            QuoteRepository.ListKind.FEED_STORY -> RoomQuoteRepository.ListKind.FEED_STORY
        }
    }

    override fun observeUpdate(book: Book, serial: Book?) =
        quoteRepositoryImpl.observeUpdate(book, serial).asV1()

    /**
     * Buffered like getQuote, so no count update is dropped while the RxJava 1 subscriber requests
     * slowly.
     */
    override fun observeMyQuotesCount() =
        quoteRepositoryImpl.observeMyQuotesCount().toFlowable(BackpressureStrategy.BUFFER).asV1()

    override fun observeMyQuotes(bookUuid: String) =
        quoteRepositoryImpl.observeMyQuotes(bookUuid).toFlowable(BackpressureStrategy.BUFFER).asV1()

    /**
     * Uses asSingleV1 rather than asV1, producing an RxJava 1 Single from the Room result.
     */
    override fun getQuoteByCfi(bookUuid: String, cfi: String) =
        quoteRepositoryImpl.getQuoteByCfi(bookUuid, cfi).asSingleV1()

    override fun syncQuote(quote: Quote) =
        quoteRepositoryImpl.syncQuote(quote).asV1()

    override fun saveQuote(quote: Quote): Completable =
        quoteRepositoryImpl.saveQuote(quote).asV1()

    override fun deleteQuote(quoteUuid: String): Completable =
        quoteRepositoryImpl.deleteQuote(quoteUuid).asV1()

    companion object {
        private const val TAG = "QuoteRepositoryImplProxy"
    }
}
