/*
 * Wraps the quote REST endpoints in RxJava Singles and Completables. Each read or write runs
 * filterUnsuccessfulResult on the response, then unwraps the quote or quote list from the response
 * envelope. deleteQuote skips that check and instead treats a missing quote as success.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.QuoteModel
import com.lanvivan.data.remote.rest.QuoteRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import retrofit2.HttpException
import rx.Completable
import rx.Single

class QuoteStoreRemote(private val restApi: QuoteRestApi) {

    /**
     * doOnSuccess ignores the check's return value, so the check can only stop the chain by
     * throwing; a throw turns the Single into an error before map runs.
     */
    fun getUserQuotes(login: String, page: Int, perPage: Int): Single<List<QuoteModel.Group>> {
        return restApi.getUserQuotes(login, page, perPage)
            .doOnSuccess(::filterUnsuccessfulResult)
            .map { it.quotes }
    }

    fun getUserQuotesForBook(login: String, bookUuid: String, page: Int, perPage: Int): Single<List<QuoteModel>> {
        // The REST call takes bookUuid before login, the reverse of this method's parameter order.
        return restApi.getUserQuotesForBook(bookUuid, login, page, perPage)
            .doOnSuccess(::filterUnsuccessfulResult)
            .map { it.quotes }
    }

    fun createQuote(bookUuid: String, dto: QuoteModel.Dto): Single<QuoteModel> {
        // Color is sent in its string form, and unlike updateQuote this call also sends progress.
        return restApi.createQuote(bookUuid, dto.content, dto.comment, dto.cfi, dto.color.toString(), dto.isHidden, dto.progress)
            .doOnSuccess(::filterUnsuccessfulResult)
            .map { it.quote }
    }

    /**
     * The result type allows null, so callers must handle a response that carries no quote.
     */
    fun getQuote(uuid: String): Single<QuoteModel?> {
        return restApi.getQuote(uuid)
            .doOnSuccess(::filterUnsuccessfulResult)
            .map { it.quote }
    }

    fun updateQuote(quoteUuid: String, dto: QuoteModel.Dto): Single<QuoteModel> {
        return restApi.updateQuote(quoteUuid, dto.content, dto.comment, dto.cfi, dto.color.toString(), dto.isHidden)
            .doOnSuccess(::filterUnsuccessfulResult)
            .map { it.quote }
    }

    fun getBookQuotes(bookUuid: String, sortByLikes: Boolean, page: Int, perPage: Int): Single<List<QuoteModel>> {
        return restApi.getBookQuotes(bookUuid, sortByLikes, page, perPage)
            .doOnSuccess(::filterUnsuccessfulResult)
            .map { it.quotes }
    }

    // A quote that is already gone (404) counts as deleted
    fun deleteQuote(quoteUuid: String): Completable {
        // Only an HttpException with code 404 is swallowed, while other HTTP codes and non-HTTP
        // failures still reach the subscriber.
        return restApi.deleteQuote(quoteUuid)
            .onErrorComplete { restError -> (restError as? HttpException)?.code() == 404 }
    }
}
