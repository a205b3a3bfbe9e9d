/*
 * Declares quote access: one quote by uuid or by cfi within a book, paged quote lists and quote
 * groups, writes, and streams of the user's own quotes and their count. saveQuote and deleteQuote
 * return Completable, while syncQuote returns the resulting Quote.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.repository.Repository
import com.lanvivan.domain.utils.PagedList
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface QuoteRepository : Repository {

    fun getQuote(quoteUuid: String, onlyFromLocal: Boolean, onlyFromRemote: Boolean): Observable<Quote>

    /**
     * Returns a Maybe, so the result can complete with no quote.
     */
    fun getQuoteByCfi(bookUuid: String, cfi: String): Maybe<Quote>

    fun getQuotesGroups(kind: GroupKind, login: String?, page: Int, perPage: Int): Single<PagedList<Quote.Group>>

    fun getQuotes(
        kind: ListKind,
        bookUuid: String?,
        login: String?,
        storyUuid: String?,
        storyFeedType: FeedStory.FeedType?,
        sortByLikes: Boolean?,
        page: Int,
        perPage: Int
    ): Single<PagedList<Quote>>

    fun saveQuote(quote: Quote): Completable

    fun syncQuote(quote: Quote): Single<Quote>

    fun deleteQuote(quoteUuid: String): Completable

    fun observeMyQuotes(bookUuid: String): Observable<List<Quote>>

    /**
     * Each emission pairs a Quote with a second, nullable Quote, and serial may be null too.
     */
    fun observeUpdate(book: Book, serial: Book?): Flowable<Pair<Quote, Quote?>>

    fun observeMyQuotesCount(): Observable<Int>

    /**
     * This enum is separate from ImpressionRepository.ListKind, and group listings use GroupKind
     * instead.
     */
    enum class ListKind {
        BOOK,
        MY_FOR_BOOK,
        USER_FOR_BOOK,
        FEED_STORY
    }

    enum class GroupKind {
        MY,
        USER
    }
}
