/*
 * Passes the nullable locale straight to the stories repository fetch and returns its result
 * unchanged.
 */
package com.lanvivan.domain.usecase.bmjstories

import com.lanvivan.domain.repository.BmjStoriesRepository
import javax.inject.Inject

class GetStoriesUseCase @Inject constructor(
    private val storiesRepository: BmjStoriesRepository
) {

    suspend fun fetchStories(locale: String?) = storiesRepository.fetchBmjStories(locale)
}
