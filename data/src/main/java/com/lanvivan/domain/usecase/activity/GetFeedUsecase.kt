/*
 * Loads one page of a community, author or personal feed from ActivityRepository as an RxJava 1
 * Single. The three public methods all go through loadFeed, which adds only threading and error
 * logging. The request runs on the subscription scheduler and its result arrives on the observe
 * scheduler. A failure is logged and still passed on to the subscriber.
 */
package com.lanvivan.domain.usecase.activity

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.repository.ActivityRepository.FeedType
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

/**
 * Feed pages load on the "subscription" scheduler and reach the subscriber on the "observe" one.
 */
class GetFeedUsecase @Inject constructor(
    private val repository: ActivityRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler,
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun loadCommunityFeed(page: Int) = loadFeed(FeedType.COMMUNITY, page)
    /**
     * A null userId is forwarded unchanged as authorId.
     */
    fun loadAuthorFeed(page: Int, userId: String? = null) = loadFeed(FeedType.AUTHOR, page, userId)
    fun loadPersonalFeed(page: Int) = loadFeed(FeedType.PERSONAL, page)

    /**
     * authorId stays null for community and personal feeds.
     */
    private fun loadFeed(feedType: FeedType, page: Int, authorId: String? = null): Single<PagedList<FeedStory>> = repository
        .getFeed(feedType, page, authorId)
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnError { e -> logFeedError(feedType, page, e) }

    private fun logFeedError(feedType: FeedType, page: Int, e: Throwable) {
        val priority = Logger.Priority.ERROR
        // Logs only when ERROR is at or above the global Logger threshold.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "getFeed(): $feedType, page = $page", e)
        }
    }

    companion object {
        private const val TAG = "GetFeedUsecase"
    }
}
