/*
 * Declares reading, paging, observing, syncing, saving and deleting of quotes, plus group pages
 * for the MY and USER kinds. getQuotes pairs a ListKind with nullable filters, and page and
 * perPage set the paging.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.utils.PagedList
import rx.Completable
import rx.Observable
import rx.Single

interface QuoteRepository : Repository {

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

    fun getQuotesGroups(kind: GroupKind, login: String?, page: Int, perPage: Int): Single<PagedList<Quote.Group>>

    fun getQuote(quoteUuid: String, onlyFromLocal: Boolean, onlyFromRemote: Boolean): Observable<Quote>

    fun observeUpdate(book: Book, serial: Book?): Observable<Pair<Quote, Quote?>>

    fun observeMyQuotesCount(): Observable<Int>

    fun observeMyQuotes(bookUuid: String): Observable<List<Quote>>

    /**
     * The value may be null, which RxJava 1 Single allows, so callers must handle a cfi that
     * yields no quote.
     */
    fun getQuoteByCfi(bookUuid: String, cfi: String): Single<Quote?>

    fun syncQuote(quote: Quote): Single<Quote>

    fun saveQuote(quote: Quote): Completable

    fun deleteQuote(quoteUuid: String): Completable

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
