/*
 * Debug-logs a comicbook returned from local storage, tagged with the given label. The message is
 * built only when debug logging is enabled.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook

private class LocalReturnLogger(private val label: String) : (Comicbook?) -> Unit {

    override fun invoke(comicbook: Comicbook?) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "ComicbookRepositoryImpl", "getComicbook(): $label: return from local $comicbook", null)
        }
    }
}
