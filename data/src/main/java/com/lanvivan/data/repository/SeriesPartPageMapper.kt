/*
 * Turns a page of series parts into plain books, giving each book a series made from that part's
 * position label. The resource's concrete type decides which copy is made. Parts that cannot be
 * cast or mapped are dropped with an error log, and one warning then reports how many were
 * dropped. The page flag compares the incoming part count with expectedSize.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.data.mapper.toSeries
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

internal class SeriesPartPageMapper(val expectedSize: Int) : (PagedList<SeriesPart>) -> PagedList<Book> {

    override fun invoke(parts: PagedList<SeriesPart>): PagedList<Book> {
        // Parts that fail to map are logged and skipped
        val books = ArrayList<Book>()
        for (part in parts) {
            val mapped: Book? = try {
                // A resource that is not a Book throws ClassCastException here, and the catch
                // turns that into a skipped part.
                val book = part.resource as Book

                // Each branch replaces the series with a one-issue series holding the part's
                // position label. The audiobook and comicbook branches cast first so that their
                // own copy runs. Any other type calls reportUnexpectedState, and that result must
                // still cast to Book or the part is skipped.
                when (part.resourceType) {
                    ResourceType.AUDIOBOOK -> (book as Audiobook).copy(series = listOf(SeriesIssue(positionLabel = part.positionLabel)).toSeries())
                    ResourceType.BOOK -> book.copy(series = listOf(SeriesIssue(positionLabel = part.positionLabel)).toSeries())
                    ResourceType.COMICBOOK -> (book as Comicbook).copy(series = listOf(SeriesIssue(positionLabel = part.positionLabel)).toSeries())
                    else -> reportUnexpectedState()
                } as Book
            } catch (e: Throwable) {
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $part", e)
                }
                null
            }
            if (mapped != null) {
                books.add(mapped)
            }
        }
        if (parts.size != books.size) {
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.WARNING,
                    "logFiltered()",
                    "filtered ${parts.size - books.size} elements of type ${Book::class}",
                    null
                )
            }
        }

        // parts.size counts skipped parts too: 20 parts with 3 failures and expectedSize 20 gives
        // true with 17 books.
        return books.toPagedList(parts.size == expectedSize)
    }
}
