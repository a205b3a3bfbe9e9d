/*
 * Function object that ignores its comicbook argument and asks SyncHelper to flush pending
 * updates.
 */
package com.lanvivan.data.repository

import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.utils.SyncHelper

internal object AddComicbookToLibrarySync : (Comicbook?) -> Unit {

    override fun invoke(@Suppress("UNUSED_PARAMETER") comicbook: Comicbook?) {
        SyncHelper.requestFlushUpdates()
    }
}
