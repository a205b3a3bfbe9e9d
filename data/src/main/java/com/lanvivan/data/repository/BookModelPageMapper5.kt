/*
 * Maps a received page of remote book models to a paged list of domain books, converting each with
 * toBook and keeping the successes in input order. A conversion that throws is logged with the
 * offending model and leaves no entry, and a single warning then reports how many were dropped.
 * expectedSize, fixed at construction, is compared only with the input count.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.toBook
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

internal class BookModelPageMapper5(val expectedSize: Int) : (List<BookModel>) -> PagedList<Book> {
    override fun invoke(models: List<BookModel>): PagedList<Book> {
        // Models that fail to map are logged and skipped
        val books = ArrayList<Book>()
        for (model in models) {
            val book: Book? = try {
                model.toBook()
            } catch (e: Throwable) {
                // The priority guard means the message, which includes the model's text, is built
                // only when error logging is enabled.
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
                null
            }
            if (book != null) {
                books.add(book)
            }
        }
        if (models.size != books.size) {
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.WARNING,
                    "logFiltered()",
                    "filtered ${models.size - books.size} elements of type ${Book::class}",
                    null
                )
            }
        }
        // Uses models.size rather than books.size, so filtering never changes the flag: 5 expected, 5
        // received, 1 failing gives true with 4 books.
        return books.toPagedList(models.size == expectedSize)
    }
}
