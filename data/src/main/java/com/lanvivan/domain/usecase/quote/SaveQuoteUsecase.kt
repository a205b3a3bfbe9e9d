/*
 * Updates a stored quote by copying it with new field values and saving the copy through the
 * repository. Callers pass only the fields they change, because each parameter defaults to the old
 * quote's value. When nothing differs, no save happens and the old quote is emitted. Otherwise the
 * copy is emitted once the repository's Completable finishes.
 */
package com.lanvivan.domain.usecase.quote

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class SaveQuoteUsecase @Inject constructor(
    private val repository: QuoteRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun update(
        oldQuote: Quote,
        newContent: String = oldQuote.content,
        newCfi: String = oldQuote.cfi,
        newColor: Int = oldQuote.color,
        newComment: String? = oldQuote.comment,
        newIsHidden: Boolean = oldQuote.isHidden
    ): Single<Quote> {
        // All five editable fields are compared, and a null comment equals a null comment. For
        // example, update(q, newColor = q.color) matches on every field and returns here.
        if (oldQuote.content == newContent
            && oldQuote.cfi == newCfi
            && oldQuote.color == newColor
            && oldQuote.comment == newComment
            && oldQuote.isHidden == newIsHidden
        ) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "SaveQuoteUsecase", "update(): nothing to update", null)
            }
            // The saving path also ends with observeOn(observeScheduler), so callers get results
            // on the same scheduler either way.
            return Single.just(oldQuote).observeOn(observeScheduler)
        }
        // The copy keeps oldQuote's uuid and every field not listed here.
        val quote = oldQuote.copy(
            content = newContent,
            comment = newComment,
            color = newColor,
            cfi = newCfi,
            isHidden = newIsHidden
        )
        return repository.saveQuote(quote)
            .subscribeOn(subscribeScheduler)
            .doOnCompleted {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "SaveQuoteUsecase", "update(): doOnCompleted ${quote.uuid}", null)
                }
            }
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "SaveQuoteUsecase", "update(): $oldQuote", it)
                }
            }
            .toSingle { quote }.observeOn(observeScheduler)
    }

    companion object
}
