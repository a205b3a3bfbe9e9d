/*
 * Converts one page of remote book models into a paged list of domain books, so that one bad model
 * does not fail the whole page. Each failed conversion gets its own error log entry, and one
 * warning then gives the count of dropped items. The flag passed to toPagedList compares the raw
 * input count with the size given at construction.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.toBook
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

internal class BookModelPageMapper23(val expectedSize: Int) : (List<BookModel>) -> PagedList<Book> {
    override fun invoke(models: List<BookModel>): PagedList<Book> {
        // Models that fail to map are logged and skipped
        val books = ArrayList<Book>()
        for (model in models) {
            // Catching Throwable rather than Exception means errors thrown by toBook also become a
            // skipped entry.
            val book: Book? = try {
                model.toBook()
            } catch (e: Throwable) {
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
        return books.toPagedList(models.size == expectedSize)
    }
}
