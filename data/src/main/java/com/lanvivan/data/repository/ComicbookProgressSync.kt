package com.lanvivan.data.repository

import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.utils.SyncHelper

/**
 * Requests a sync once the progress of a [Comicbook] is saved.
 */
internal object ComicbookProgressSync : (Comicbook?) -> Unit {

    /**
     * The argument is ignored; a sync is requested even for null.
     */
    override fun invoke(comicbook: Comicbook?) {
        SyncHelper.requestFlushUpdates()
    }
}
