/*
 * Turns a page of ComicbookModel into a PagedList of Comicbook. Models that throw while converting
 * are logged and dropped rather than failing the page.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.toComicbook
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

internal class ComicbookPagedListMapper14(
        private val limit: Int
) : (List<ComicbookModel>) -> PagedList<Comicbook> {

    override fun invoke(models: List<ComicbookModel>): PagedList<Comicbook> {
        val list = ArrayList<Comicbook>()
        for (model in models) {
            // Any Throwable from toComicbook is caught and logged at ERROR, if Logger.minPriority
            // allows, and that model becomes null.
            val comicbook: Comicbook? = try {
                model.toComicbook()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
                null
            }
            if (comicbook != null) {
                list.add(comicbook)
            }
        }
        // Compares input and output counts; any drop is reported once as a WARNING with the number
        // filtered.
        val size = models.size
        if (size != list.size) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(
                        priority,
                        "logFiltered()",
                        "filtered ${size - list.size} elements of type ${Comicbook::class}",
                        null
                )
            }
        }
        // The flag uses the unfiltered input size: with limit 20, 20 models and 2 failures, 18
        // items are returned and true is still passed.
        return list.toPagedList(models.size == limit)
    }
}
