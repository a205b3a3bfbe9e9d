/*
 * Maps each remote model of a page to a domain book in order, logging and skipping failures, and
 * builds a PagedList whose flag compares the limit with the response size.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.modelToBook
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

// Maps a page of remote models, skipping those that fail to convert; a full page means more may follow
internal class BookRepositoryImplGetBooks17(private val limit: Int) : (List<BookModel>) -> PagedList<Book> {
    override fun invoke(models: List<BookModel>): PagedList<Book> {
        val books = ArrayList<Book>()
        for (model in models) {
            var book: Book? = null
            // Each conversion sits in its own try, so a throw affects only that model, and kept
            // books stay in response order.
            try {
                book = modelToBook(model)
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
            }
            if (book != null) {
                books.add(book)
            }
        }
        val size = models.size
        if (size != books.size) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "logFiltered()", "filtered ${size - books.size} elements of type ${Book::class}", null)
            }
        }
        // Limit 30 with 29 models gives false even if all convert; with 30 models it gives true
        // even if some were dropped.
        return books.toPagedList(limit == models.size)
    }
}
