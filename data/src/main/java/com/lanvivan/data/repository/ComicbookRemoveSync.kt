package com.lanvivan.data.repository

import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.utils.SyncHelper

/**
 * Requests a sync once a [Comicbook] is removed from the library.
 */
internal object ComicbookRemoveSync : (Comicbook?) -> Unit {

    /**
     * The argument is ignored; a sync is requested even for null.
     */
    override fun invoke(comicbook: Comicbook?) {
        SyncHelper.requestFlushUpdates()
    }
}
