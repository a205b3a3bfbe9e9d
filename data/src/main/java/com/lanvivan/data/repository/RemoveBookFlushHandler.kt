/*
 * Ignores the removed book, null included, and requests a sync flush.
 */
package com.lanvivan.data.repository

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.SyncHelper

internal object RemoveBookFlushHandler : (Book?) -> Unit {
    override fun invoke(book: Book?) {
        SyncHelper.requestFlushUpdates()
    }
}
