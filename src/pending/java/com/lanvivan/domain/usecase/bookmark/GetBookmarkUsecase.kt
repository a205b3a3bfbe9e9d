package com.lanvivan.domain.usecase.bookmark

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.domain.room.repository.BookmarkRepository
import com.lanvivan.domain.room.repository.SerialRepository
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class GetBookmarkUsecase @Inject constructor(
    private val bookmarkRepository: BookmarkRepository,
    private val serialRepository: SerialRepository,
    @Named("observe_v2") private val observeScheduler: Scheduler,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {
    /**
     * The uuid list is read once per subscription, because it comes from a Single. Serial episodes
     * added later are not observed until the caller subscribes again.
     */
    fun observeBookmarks(bookUuid: String, isSerial: Boolean): Flowable<List<UserBookmark>> {
        // For a serial, bookmarks of all its episodes are observed
        val uuids: Single<List<String>> = if (isSerial) {
            val episodes = serialRepository.getEpisodesByParentUuid(bookUuid, onlyFromLocal = true)
            // Each episode is reduced to its uuid, e.g. 3 episodes give 3 uuids for one bookmark
            // query.
            episodes.map {
                it.map(Book::uuid)
            }
        } else {
            Single.just(listOf(bookUuid))
        }

        return uuids
            .flatMapPublisher {
                bookmarkRepository.observeBookmarksByBookUuids(it)
            }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }

    companion object
}
