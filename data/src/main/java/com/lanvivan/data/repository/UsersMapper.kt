/*
 * Converts a page of UserProfileModel items into a PagedList of domain profiles, skipping any item
 * whose conversion throws or yields null. Each failure is logged at ERROR. One WARNING then
 * reports the dropped count. Logging happens only when the priority reaches Logger.minPriority.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

/**
 * [Function1] that transforms a [List] of [UserProfileModel] to [PagedList] of [UserProfile].
 */
internal object UsersMapper : (List<UserProfileModel>) -> PagedList<UserProfile> {

    override fun invoke(list: List<UserProfileModel>): PagedList<UserProfile> {
        // Models that fail to convert are logged and skipped
        val mapped = ArrayList<UserProfile>()
        for (item in list) {
            val domain: UserProfile? = try {
                item.toDomain()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                }
                null
            }
            if (domain != null) {
                mapped.add(domain)
            }
        }
        val size = list.size
        // The difference counts both thrown and null conversions. For example, 20 models with 3
        // skipped logs "filtered 3 elements".
        if (size != mapped.size) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "logFiltered()",
                    "filtered ${size - mapped.size} elements of type ${UserProfile::class}",
                    null
                )
            }
        }
        // The flag is computed from the input size before filtering. It is true only when exactly
        // 20 models arrived, however many of them survived conversion.
        return mapped.toPagedList(20 == list.size)
    }

}
