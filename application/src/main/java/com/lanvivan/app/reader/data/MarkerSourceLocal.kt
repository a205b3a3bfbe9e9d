/*
 * Adapts the quote use cases to the reader's MarkerSource contract for one book and its optional
 * serial, converting each Quote into a Marker. Every method passes the call to a domain use case
 * and turns the result into an io.reactivex type through the interop helpers. Change notifications
 * arrive as pairs of new and old quotes and are mapped into pairs of markers. An update first
 * loads the stored quote by uuid, then hands it to the save use case together with the edited
 * fields.
 */
package com.lanvivan.app.reader.data

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toObservableV2
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase
import com.lanvivan.domain.usecase.quote.ObserveQuoteChangesUsecase
import com.lanvivan.domain.usecase.quote.RemoveQuoteUsecase
import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase
import com.lanvivan.domain.usecase.quote.SyncQuoteUsecase
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.model.marker.MarkerSource

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single

class MarkerSourceLocal(
    private val book: Book,
    private val serial: Book?,
    private val getQuotesUsecase: GetQuotesUsecase,
    private val saveQuoteUsecase: SaveQuoteUsecase,
    private val syncQuoteUsecase: SyncQuoteUsecase,
    private val removeQuoteUsecase: RemoveQuoteUsecase,
    private val observeQuoteChangesUsecase: ObserveQuoteChangesUsecase
) : MarkerSource {

    override fun deleteMarker(marker: Marker): Single<Marker> {
        // Removal by uuid completes without a value, so the marker that was passed in is emitted
        // once removal succeeds.
        return removeQuoteUsecase.execute(marker.uuid)
            .toSingleDefault(marker)
            .toSingleV2()
    }

    override fun getMarkers(): Single<List<Marker>> {
        // Only this book's quotes are fetched, because serial is not used here; a null list
        // becomes an empty list.
        return getQuotesUsecase.getMyBookQuotes(book.uuid)
            .map { quotes ->
                // Quotes that fail to convert are logged and skipped
                quotes?.mapNotNull { quote ->
                    try {
                        quote.toMarker()
                    } catch (e: Throwable) {
                        val priority = Logger.Priority.ERROR
                        // The priority check means a message below the logger's minimum is never
                        // built.
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $quote", e)
                        }
                        null
                    }
                }.orEmpty()
            }
            .toSingleV2()
    }

    override fun updateMarker(updated: Marker): Single<Marker> {
        // If the quote is missing, requireNotNull fails the whole Single; first() keeps only the
        // first emission, so later changes are ignored.
        return getQuotesUsecase.getQuote(updated.uuid).map { requireNotNull(it) }
            .first()
            .toSingle()
            .flatMap { lastModifiedQuote: Quote ->
                saveQuoteUsecase.update(
                    lastModifiedQuote,
                    updated.content,
                    updated.cfi,
                    updated.color.colorCode,
                    updated.note,
                    updated.isHidden
                )
            }
            .map { updatedQuote -> updatedQuote.toMarker() }
            .toSingleV2()
    }

    override fun observeMarkersUpdates(): Flowable<Pair<Marker, Marker?>> {
        return observeQuoteChangesUsecase.observeQuoteChanges(book, serial)
            .toObservableV2()
            .toFlowable(BackpressureStrategy.BUFFER)
            .map { (newQuote, oldQuote) ->
                newQuote.toMarker() to oldQuote?.toMarker()
            }
    }

    override fun createMarker(marker: Marker): Single<Marker> {
        // The returned marker is built from the stored quote that createAndSync gives back, not
        // from the input.
        return syncQuoteUsecase.createAndSync(
            book,
            serial,
            marker.content,
            marker.cfi,
            marker.progress,
            marker.note,
            marker.color.colorCode,
            marker.isHidden
        )
            .toSingleV2()
            .map { loc -> loc.toMarker() }
    }

    companion object
}
