/*
 * Converts a VariantsResult into domain Variants by mapping its books, audiobooks and series lists
 * independently, each with its own mapper. A null list becomes an empty list, so Variants never
 * receives null. For example, three books where the second throws produce a two-book list, while
 * the audiobooks and series lists are unaffected.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.toAudiobook
import com.lanvivan.data.mapper.toBook
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.domain.model.Variants

// Models that fail to map are logged and skipped instead of failing the whole result
fun VariantsResult.toDomain(): Variants = Variants(
        books = books?.mapNotNull { model ->
            try {
                model.toBook()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                // The log call runs only when ERROR is at or above Logger.minPriority(), so a
                // stricter threshold hides the failure but still drops the model.
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
                // Returning null is what makes mapNotNull leave this element out.
                null
            }
        } ?: emptyList(),
        audiobooks = audiobooks?.mapNotNull { model ->
            try {
                model.toAudiobook()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
                null
            }
        } ?: emptyList(),
        series = series?.mapNotNull { model ->
            try {
                model.toDomain()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
                null
            }
        } ?: emptyList()
)
