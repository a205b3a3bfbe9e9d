/*
 * Handles a remotely obtained book: logs a debug line naming getBook and the held uuid, then
 * passes the book to the repository's updateLocalFromRemote.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book

internal class RemoteBookReturnLogger(
    private val repository: BookRepositoryImpl,
    private val uuid: String
) : (Book?) -> Unit {
    override fun invoke(book: Book?) {
        // The non-null assertion throws on a null book, so nothing is logged or cached in that
        // case.
        book!!.uuid
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "BookRepositoryImpl", "getBook(): $uuid: return from remote", null)
        }
        // Cache the fetched book locally
        repository.updateLocalFromRemote(book)
    }
}
