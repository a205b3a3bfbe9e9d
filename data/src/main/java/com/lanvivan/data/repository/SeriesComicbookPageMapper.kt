/*
 * Maps a page of series parts to a paged list of comicbooks. Each resource is copied with a series
 * built from a single issue that carries the part's position label. The resource type picks the
 * branch. Any exception from the casts or copies drops that part and is logged, and the total
 * number dropped is logged as a warning.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.assertNotReached
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.toSeries
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

private class SeriesComicbookPageMapper(private val expectedSize: Int) : (PagedList<SeriesPart>) -> PagedList<Comicbook> {

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun invoke(items: PagedList<SeriesPart>): PagedList<Comicbook> {
        val comicbooks = ArrayList<Comicbook>()
        for (item in items) {
            var comicbook: Comicbook? = null
            try {
                val resource = item.resource as Comicbook
                // Only the audiobook, book and comicbook types have a branch, and any other type
                // goes to assertNotReached.
                comicbook = when (item.resourceType) {
                    ResourceType.AUDIOBOOK -> {
                        (resource as Audiobook).copy(
                            series = listOf(SeriesIssue(positionLabel = item.positionLabel)).toSeries()
                        )
                    }
                    ResourceType.BOOK -> {
                        (resource as Book).copy(
                            series = listOf(SeriesIssue(positionLabel = item.positionLabel)).toSeries()
                        )
                    }
                    ResourceType.COMICBOOK -> {
                        resource.copy(
                            series = listOf(SeriesIssue(positionLabel = item.positionLabel)).toSeries()
                        )
                    }
                    else -> assertNotReached()
                } as Comicbook
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                // The error is logged only at or above the logger's minimum priority, and the part
                // is skipped either way.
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
        // The flag compares the input page size, not the kept count. With expectedSize 10 and 10
        // parts of which one fails, 9 comicbooks are returned and the flag is true.
        return comicbooks.toPagedList(items.size == expectedSize)
    }
}
