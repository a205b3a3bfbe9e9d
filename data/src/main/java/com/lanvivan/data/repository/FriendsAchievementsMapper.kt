/*
 * Converts a page of ReadingAchievementModel items into a PagedList of domain achievements. Any
 * item whose conversion throws or yields null is dropped. Each throwing item is logged at ERROR.
 * One WARNING then reports how many items were dropped in total. Every log call first checks the
 * priority against Logger.minPriority, so no message is built when that level is off.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.remote.model.ReadingAchievementModel
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

/**
 * [Function1] that transforms a [List] of [ReadingAchievementModel] to [PagedList] of
 * [ReadingAchievement].
 */
internal object FriendsAchievementsMapper : (List<ReadingAchievementModel>) -> PagedList<ReadingAchievement> {

    override fun invoke(list: List<ReadingAchievementModel>): PagedList<ReadingAchievement> {
        // Models that fail to convert are logged and skipped
        val mapped = ArrayList<ReadingAchievement>()
        for (item in list) {
            val domain: ReadingAchievement? = try {
                item.toDomain()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                }
                null
            }
            // Null covers both a failed and a null-returning conversion, so both kinds of item are
            // skipped here.
            if (domain != null) {
                mapped.add(domain)
            }
        }
        val size = list.size
        // Both nulls and exceptions count toward the difference. For example, 20 inputs with 2
        // dropped logs "filtered 2 elements".
        if (size != mapped.size) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "logFiltered()",
                    "filtered ${size - mapped.size} elements of type ${ReadingAchievement::class}",
                    null
                )
            }
        }
        // The flag uses the raw input size, not the mapped size. It is true exactly when 20 models
        // arrived, even if some were dropped. With 19 or fewer it is false.
        return mapped.toPagedList(list.size == 20)
    }

}
