/*
 * Turns a page of remote book models into domain books wrapped as a paged list, skipping models
 * whose conversion throws or yields null. The surviving books keep their input order. The page
 * flag is true only when the number of models received equals expectedSize, whatever was skipped.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.toBook
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

internal class BookModelPageMapper7(val expectedSize: Int) : (List<BookModel>) -> PagedList<Book> {
    override fun invoke(models: List<BookModel>): PagedList<Book> {
        // Models that fail to map are logged and skipped
        val books = ArrayList<Book>()
        for (model in models) {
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
        // The counts differ only when a conversion threw or returned null; for example, 7 models
        // with 2 failures logs "filtered 2".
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
