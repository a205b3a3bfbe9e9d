/*
 * Hands the nullable locale to the repository's stories subscription and returns its result as is,
 * suspending.
 */
package com.lanvivan.domain.usecase.bmjstories

import com.lanvivan.domain.repository.BmjStoriesRepository
import javax.inject.Inject

class SubscribeStoriesUsecase @Inject constructor(
    private val storiesRepository: BmjStoriesRepository
) {

    suspend fun subscribeStories(locale: String?) = storiesRepository.subscribeBmjStories(locale)
}
