/*
 * Discards the book given after a card state change and only requests a SyncHelper flush.
 */
package com.lanvivan.data.repository

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.SyncHelper

internal object ChangeLibraryCardStateFlushHandler : (Book?) -> Unit {
    override fun invoke(book: Book?) {
        SyncHelper.requestFlushUpdates()
    }
}
