/*
 * Forwards a nullable story uuid to the stories repository to mark it read, suspending until done.
 */
package com.lanvivan.domain.usecase.bmjstories

import com.lanvivan.domain.repository.BmjStoriesRepository
import javax.inject.Inject

class MarkAsReadUsecase @Inject constructor(
    private val storiesRepository: BmjStoriesRepository
) {

    suspend fun markAsRead(uuid: String?) {
        storiesRepository.markAsRead(uuid)
    }
}
