/*
 * Declares suspend calls that fetch or subscribe to story lists for an optional locale and mark a
 * story read.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.BmjStories
import kotlinx.coroutines.flow.Flow

interface BmjStoriesRepository : Repository {
    suspend fun fetchBmjStories(locale: String?): Flow<List<BmjStories>>
    suspend fun markAsRead(uuid: String?)
    suspend fun subscribeBmjStories(locale: String?): Flow<List<BmjStories>>
}
