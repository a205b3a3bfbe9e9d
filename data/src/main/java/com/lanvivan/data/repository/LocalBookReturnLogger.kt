/*
 * Debug-logs under the BookRepositoryImpl tag that getBook for the held uuid returned the given
 * book, possibly null, from local storage.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book

internal class LocalBookReturnLogger(private val uuid: String) : (Book?) -> Unit {
    override fun invoke(book: Book?) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "BookRepositoryImpl", "getBook(): $uuid: return from local $book", null)
        }
    }
}
