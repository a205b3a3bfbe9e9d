/*
 * Ignores the added book and only asks SyncHelper to flush updates.
 */
package com.lanvivan.data.repository

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.SyncHelper

internal object AddBookToLibraryFlushHandler : (Book?) -> Unit {
    override fun invoke(book: Book?) {
        SyncHelper.requestFlushUpdates()
    }
}
