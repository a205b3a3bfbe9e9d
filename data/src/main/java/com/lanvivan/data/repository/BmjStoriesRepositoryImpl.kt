/*
 * Keeps locally stored stories in step with a REST source, keyed by locale, with a null locale
 * treated as an empty string. fetchBmjStories downloads, clears the DAO, saves stories with
 * thumbnails and emits the stored list once; subscribeBmjStories streams stored rows; markAsRead
 * updates locally, then remotely.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.dao.BmjStoriesDao
import com.lanvivan.data.mapper.entityToDomain
import com.lanvivan.data.mapper.resultToEntity
import com.lanvivan.data.remote.rest.StoriesRestApi
import com.lanvivan.domain.model.BmjStories
import com.lanvivan.domain.repository.BmjStoriesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class BmjStoriesRepositoryImpl @Inject constructor(
    private val remote: StoriesRestApi,
    private val dao: BmjStoriesDao,
) : BmjStoriesRepository {

    override suspend fun fetchBmjStories(locale: String?): Flow<List<BmjStories>> =
        flow {
            val result = remote.getStories(locale.orEmpty())

            // Clearing runs only after getStories returns, so a failed request leaves stored
            // stories intact; deleteAll takes no locale.
            dao.deleteAll()

            // Stories without a thumbnail are not stored
            val entities = result
                .filter { !it.thumbnailImageUrl.isNullOrEmpty() }
                .map { dto -> dto.resultToEntity(locale.orEmpty()) }

            dao.saveAll(entities)
            // Emits the DAO's rows for the locale, not the filtered list directly.
            emit(dao.getByLocale(locale.orEmpty()).map { it.entityToDomain() })
        }

    override suspend fun subscribeBmjStories(locale: String?): Flow<List<BmjStories>> =
        dao.observeByLocale(locale.orEmpty())
            .map { list -> list.map { it.entityToDomain() } }

    override suspend fun markAsRead(uuid: String?) {
        // Local update runs first, so it persists even if updateStories then fails.
        dao.updateReadByUser(uuid.orEmpty())
        val body = hashMapOf(
            "stories" to arrayListOf(
                hashMapOf("uuid" to uuid.orEmpty())
            )
        )
        remote.updateStories(body)
    }
}
