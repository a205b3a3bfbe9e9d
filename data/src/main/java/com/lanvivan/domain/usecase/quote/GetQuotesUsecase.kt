/*
 * Serves quote reads from QuoteRepository: grouped lists, flat paged lists for a book, a user or a
 * feed story, a single quote, and a live count of the user's own quotes. The public list methods
 * only choose a GroupKind or ListKind and fill in the arguments that kind uses. They then pass
 * into two private helpers, which apply the scheduler pair and error logging in one place.
 * observeMyQuotesCount is the only read here with no error logging.
 */
package com.lanvivan.domain.usecase.quote

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Single

/**
 * Every paged read delegates to getGroups or getList. Those default to page 1 with 20 items, and
 * leave unused filters null.
 */
class GetQuotesUsecase
@Inject constructor(
        private val repository: QuoteRepository,
        @Named("observe")
        observeScheduler: Scheduler,
        @Named("subscription")
        subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    //<editor-fold desc="====== QUOTE GROUPS ==============================================">

    fun getMyQuotes(): Single<PagedList<Quote.Group>> =
            getGroups(QuoteRepository.GroupKind.MY)

    // Only this read lets callers choose perPage and sort order. sortByLikes is sent as a non-null
    // Boolean that defaults to true, while every other list kind sends null.
    fun getBookQuotes(bookUuid: String,
                      page: Int,
                      perPage: Int = 20,
                      sortByLikes: Boolean = true): Single<PagedList<Quote>> =
            getList(
                    QuoteRepository.ListKind.BOOK,
                    page = page,
                    perPage = perPage,
                    bookUuid = bookUuid,
                    sortByLikes = sortByLikes
            )

    // Only the first page of 20 is fetched, because there is no page parameter.
    fun getMyBookQuotes(bookUuid: String): Single<PagedList<Quote>> =
            getList(QuoteRepository.ListKind.MY_FOR_BOOK, bookUuid = bookUuid)

    // login is the only filter set for the USER group kind; the other kinds leave it null.
    fun getUserQuoteGroups(login: String, page: Int): Single<PagedList<Quote.Group>> =
            getGroups(QuoteRepository.GroupKind.USER, page, login = login)

    fun getUserBookQuotes(bookUuid: String, login: String, page: Int): Single<PagedList<Quote>> =
            getList(
                    QuoteRepository.ListKind.USER_FOR_BOOK,
                    page = page,
                    bookUuid = bookUuid,
                    login = login
            )

    fun getFeedStoryQuotes(story: FeedStory, page: Int): Single<PagedList<Quote>> =
            getList(
                    QuoteRepository.ListKind.FEED_STORY,
                    page = page,
                    feedStory = story
            )

    // The stream only switches schedulers. Failures reach subscribers without being logged.
    fun observeMyQuotesCount(): Observable<Int> =
            repository.observeMyQuotesCount()
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)

    // The argument order differs from the repository's, which takes login before page and perPage.
    private fun getGroups(
            kind: QuoteRepository.GroupKind,
            page: Int = 1,
            perPage: Int = 20,
            login: String? = null
    ): Single<PagedList<Quote.Group>> =
            repository.getQuotesGroups(kind, login, page, perPage)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError {
                        // The error is logged on the observe scheduler and then still propagates
                        // to the subscriber.
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, TAG, "getGroups(): kind = $kind, login = $login, page = $page, perPage = $perPage", it)
                        }
                    }

    // feedStory is split into its uuid and feed type for the repository. When feedStory is null, both
    // of those arguments are null.
    private fun getList(
            kind: QuoteRepository.ListKind,
            page: Int = 1,
            perPage: Int = 20,
            bookUuid: String? = null,
            login: String? = null,
            feedStory: FeedStory? = null,
            sortByLikes: Boolean? = null
    ): Single<PagedList<Quote>> =
            repository.getQuotes(kind, bookUuid, login, feedStory?.uuid, feedStory?.feedType, sortByLikes, page, perPage)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, TAG, "getList(): kind = $kind, bookUuid = $bookUuid, login = $login, feedStory = $feedStory, page = $page, perPage = $perPage", it)
                        }
                    }

    //</editor-fold>


    //<editor-fold desc="====== QUOTES ==============================================">

    fun getQuote(quoteUuid: String,
                 onlyFromLocal: Boolean = false,
                 onlyFromRemote: Boolean = false): Observable<Quote?> {
        // The two flags exclude each other. When both are true, no repository call is made and a
        // single null is emitted before completion, not an error. Example: getQuote(id, true,
        // true) emits null, while getQuote(id, true, false) passes both flags to the repository.
        if (onlyFromLocal && onlyFromRemote) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getQuote(): onlyFromLocal and onlyFromRemote are true", null)
            }
            return Observable.just<Quote?>(null)
                    .observeOn(observeScheduler)
        }
        // Items are typed Quote?, so subscribers must handle null here as well as in the
        // early-return case.
        return repository.getQuote(quoteUuid, onlyFromLocal, onlyFromRemote)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "getQuote(): $quoteUuid", it)
                    }
                }
    }

    //</editor-fold>


    companion object {
        private const val TAG = "GetQuotesUsecase"
    }
}
