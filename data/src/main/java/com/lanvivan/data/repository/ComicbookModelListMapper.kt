/*
 * Turns one page of remote comicbook models into a paged list of domain comicbooks. Any item whose
 * conversion throws is dropped and logged, and the number of dropped items is then logged as a
 * warning.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.toDomainComicbook
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

private class ComicbookModelListMapper(private val expectedSize: Int) : (List<ComicbookModel>) -> PagedList<Comicbook> {

    override fun invoke(items: List<ComicbookModel>): PagedList<Comicbook> {
        val comicbooks = ArrayList<Comicbook>()
        for (item in items) {
            var comicbook: Comicbook? = null
            try {
                comicbook = item.toDomainComicbook()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                // Checking the level first skips building the message when it would be filtered
                // out.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                }
            }
            if (comicbook != null) {
                comicbooks.add(comicbook)
            }
        }
        val size = items.size
        if (size != comicbooks.size) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "logFiltered()",
                    "filtered ${size - comicbooks.size} elements of type ${Comicbook::class}",
                    null
                )
            }
        }
        // The flag uses the raw page size, not the kept count. With expectedSize 20 and 20 items
        // of which 2 fail, 18 comicbooks are returned and the flag is true.
        return comicbooks.toPagedList(items.size == expectedSize)
    }
}
