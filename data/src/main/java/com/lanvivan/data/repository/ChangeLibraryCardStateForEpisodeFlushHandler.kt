/*
 * Ignores the episode list it receives and just requests a SyncHelper flush.
 */
package com.lanvivan.data.repository

import com.lanvivan.domain.utils.SyncHelper

internal object ChangeLibraryCardStateForEpisodeFlushHandler : (List<*>?) -> Unit {
    override fun invoke(list: List<*>?) {
        SyncHelper.requestFlushUpdates()
    }
}
