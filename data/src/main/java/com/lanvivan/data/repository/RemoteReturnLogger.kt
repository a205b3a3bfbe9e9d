/*
 * Debug-logs a comicbook that came from the remote store, then passes it to the repository's
 * updateLocalFromRemote every time. The argument must be non-null because of the !! assertion.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook

private class RemoteReturnLogger(
    private val impl: ComicbookRepositoryImpl,
    private val label: String
) : (Comicbook?) -> Unit {

    override fun invoke(comicbook: Comicbook?) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "ComicbookRepositoryImpl", "getComicbook(): $label: return from remote", null)
        }
        impl.updateLocalFromRemote(comicbook!!)
    }
}
