/*
 * Creates quotes locally and hands unsynced ones to the repository's sync. createAndSync first
 * looks up a quote by book UUID and CFI. If none is found, it builds a new one, saves it, and
 * flags it unsynced. Any quote still flagged unsynced then goes through syncQuote. If that sync
 * fails, the local quote is emitted instead of the error. syncQuote calls the repository directly,
 * with the subscription and observe schedulers applied.
 */
package com.lanvivan.domain.usecase.quote

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class SyncQuoteUsecase @Inject constructor(
    private val repository: QuoteRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Builds a quote with a random UUID, the current time and zero likes and comments. The creator
     * comes from ProfileInfoManager, and isUnsynced = true makes createAndSync attempt a sync.
     */
    private fun buildQuote(
        book: Book,
        content: String,
        cfi: String,
        progress: Int?,
        comment: String?,
        color: Int,
        isHidden: Boolean,
        serial: Book?
    ) = Quote(
        uuid = UUID.randomUUID().toString(),
        content = content,
        createdAt = Date(),
        isLiked = false,
        commentsCount = 0,
        likesCount = 0,
        comment = comment,
        color = color,
        cfi = cfi,
        isHidden = isHidden,
        book = book,
        progress = progress,
        creator = ProfileInfoManager.getProfile(),
        serial = serial,
        isUnsynced = true
    )

    // Creates and stores a local quote when none exists at the CFI, then syncs it if still unsynced.
    fun createAndSync(
        book: Book,
        serial: Book?,
        content: String,
        cfi: String,
        progress: Int?,
        comment: String?,
        color: Int,
        isHidden: Boolean
    ): Single<Quote> =
        repository.getQuoteByCfi(book.uuid, cfi)
            .flatMap { quote ->
                if (quote == null) {
                    val newQuote = buildQuote(
                        book = book,
                        content = content,
                        cfi = cfi,
                        comment = comment,
                        progress = progress,
                        color = color,
                        isHidden = isHidden,
                        serial = serial
                    )
                    // toSingleDefault emits newQuote after the save completes, so the sync step
                    // receives the same object that was stored.
                    return@flatMap repository.saveQuote(newQuote).toSingleDefault(newQuote)
                }
                // An existing quote at this CFI is reused as is. In that case the passed content,
                // colour, comment, progress and visibility are not applied.
                Single.just(quote)
            }
            .flatMap { quote ->
                if (quote.isUnsynced) {
                    // A failed sync is not fatal: onErrorReturn emits the quote unchanged, still
                    // flagged unsynced.
                    return@flatMap syncQuote(quote)
                        .onErrorReturn { quote }
                }
                return@flatMap Single.just(quote)
            }

    fun syncQuote(quote: Quote): Single<Quote> {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "SyncQuoteUsecase", "syncQuote(): quote = $quote", null)
        }

        // subscribeOn acts on the upstream wherever it sits, so the sync runs on the subscription
        // scheduler. observeOn moves the emissions to the observe scheduler.
        return repository.syncQuote(quote)
            .observeOn(observeScheduler)
            .subscribeOn(subscribeScheduler)
    }

    companion object
}
