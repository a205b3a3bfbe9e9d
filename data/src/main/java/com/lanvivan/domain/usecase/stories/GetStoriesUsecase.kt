/*
 * Hands the user repository's stories to the caller as a suspend call, adding no threading or
 * logging.
 */
package com.lanvivan.domain.usecase.stories

import com.lanvivan.domain.repository.UserRepository
import javax.inject.Inject

class GetStoriesUsecase @Inject constructor(
    private val repository: UserRepository,
) {
    suspend fun getStories() = repository.getStories()
}
