/*
 * Turns calls to the activity REST API into domain objects: feed pages, comments, likes, likers
 * and notifications. getFeed picks one of three endpoints by feed type. It stores each successful
 * page in CacheManager for a day and falls back to that stored page when the request fails, then
 * maps the stories through FeedMapper. Every list result is mapped item by item: an item whose
 * mapping throws is logged at ERROR and dropped, and a WARNING then reports how many were dropped.
 * The paging flag is derived differently per method: feeds set it from any raw items, while likers
 * and notifications set it from a full page.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.cache.CacheManager
import com.lanvivan.data.mapper.FeedMapper
import com.lanvivan.data.mapper.toComment
import com.lanvivan.data.mapper.toNotification
import com.lanvivan.data.mapper.toUserProfile
import com.lanvivan.data.remote.results.AuthorsFeedResult
import com.lanvivan.data.remote.results.FeedResult
import com.lanvivan.data.remote.results.SuperfeedResult
import com.lanvivan.data.remote.results.UsersProfileResult
import com.lanvivan.data.remote.rest.ActivityRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.data.utils.orThrow
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Notification
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

import java.util.concurrent.TimeUnit

import rx.Completable
import rx.Single

/**
 * Holds no state besides api; all feed caching goes through CacheManager, keyed by feed name, page
 * and, for authors, the author id.
 */
class ActivityRepositoryImpl(
    private val api: ActivityRestApi
) : ActivityRepository {

    /**
     * page goes both to the API and into the cache key. authorId reaches the API and the key only
     * in the AUTHOR branch; PERSONAL and COMMUNITY ignore it.
     */
    override fun getFeed(
        feedType: ActivityRepository.FeedType,
        page: Int,
        authorId: String?
    ): Single<PagedList<FeedStory>> {
        // Each feed page is cached for a day; on error the cached copy is returned if there is one
        val result = when (feedType) {
            ActivityRepository.FeedType.PERSONAL -> {
                // Page 3 gives the key "personal_feed|3", so each page is cached separately.
                val cacheKey = arrayOf("personal_feed", page.toString()).joinToString("|")
                api.getPersonalFeed(page, ITEMS_PER_PAGE_FOR_SUPERFEED)
                    .filterUnsuccessfulResult()
                    .doOnSuccess { feedResult ->
                        if (!feedResult.isSuccessful) {
                            val error = IllegalArgumentException("You are trying to cache unsuccessful result!")
                            if (Logger.Priority.WTF >= Logger.minPriority()) {
                                Logger.log(Logger.Priority.WTF, "withCache", "key = '$cacheKey', class = ${FeedResult::class.java}", error)
                            }
                            return@doOnSuccess
                        }
                        // One day is 86,400,000 ms.
                        CacheManager.put(cacheKey, feedResult, TimeUnit.DAYS.toMillis(1))
                    }
                    .onErrorResumeNext { error ->
                        val cached = CacheManager.get(cacheKey, FeedResult::class.java)
                        if (cached == null) Single.error<FeedResult>(error) else Single.just(cached)
                    }
                    .map(FeedResult::feed)
            }
            // Same request, cache and fallback steps as PERSONAL, with SuperfeedResult as the
            // cached class and superfeed as the extracted list.
            ActivityRepository.FeedType.COMMUNITY -> {
                val cacheKey = arrayOf("community_feed", page.toString()).joinToString("|")
                api.getCommunityFeed(page, ITEMS_PER_PAGE_FOR_SUPERFEED)
                    .filterUnsuccessfulResult()
                    .doOnSuccess { feedResult ->
                        if (!feedResult.isSuccessful) {
                            val error = IllegalArgumentException("You are trying to cache unsuccessful result!")
                            if (Logger.Priority.WTF >= Logger.minPriority()) {
                                Logger.log(Logger.Priority.WTF, "withCache", "key = '$cacheKey', class = ${SuperfeedResult::class.java}", error)
                            }
                            return@doOnSuccess
                        }
                        CacheManager.put(cacheKey, feedResult, TimeUnit.DAYS.toMillis(1))
                    }
                    .onErrorResumeNext { error ->
                        val cached = CacheManager.get(cacheKey, SuperfeedResult::class.java)
                        if (cached == null) Single.error<SuperfeedResult>(error) else Single.just(cached)
                    }
                    .map(SuperfeedResult::superfeed)
            }
            ActivityRepository.FeedType.AUTHOR -> {
                // A null authorId becomes the text "null", so page 1 with no author uses the key
                // "authors_feed|null|1", one shared entry per page.
                val cacheKey = arrayOf("authors_feed", authorId.toString(), page.toString()).joinToString("|")
                api.getAuthorFeed(page, ITEMS_PER_PAGE_FOR_SUPERFEED, authorId)
                    .filterUnsuccessfulResult()
                    .doOnSuccess { feedResult ->
                        if (!feedResult.isSuccessful) {
                            val error = IllegalArgumentException("You are trying to cache unsuccessful result!")
                            if (Logger.Priority.WTF >= Logger.minPriority()) {
                                Logger.log(Logger.Priority.WTF, "withCache", "key = '$cacheKey', class = ${AuthorsFeedResult::class.java}", error)
                            }
                            return@doOnSuccess
                        }
                        CacheManager.put(cacheKey, feedResult, TimeUnit.DAYS.toMillis(1))
                    }
                    .onErrorResumeNext { error ->
                        val cached = CacheManager.get(cacheKey, AuthorsFeedResult::class.java)
                        if (cached == null) Single.error<AuthorsFeedResult>(error) else Single.just(cached)
                    }
                    .map(AuthorsFeedResult::feed)
            }
        }
        return result
            .map { list ->
                val stories = list?.mapNotNull { story ->
                    try {
                        // A story that makes FeedMapper throw yields null here, and mapNotNull
                        // drops it, so one bad story never fails the whole page.
                        FeedMapper.toDomain(story, feedType.toModel())
                    } catch (e: Throwable) {
                        if (Logger.Priority.ERROR >= Logger.minPriority()) {
                            Logger.log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $story", e)
                        }
                        null
                    }
                } ?: emptyList()
                // size counts the raw stories before mapping, and a null list counts as 0; the
                // warning below fires only when some story was dropped.
                val size = list?.size ?: 0
                if (size != stories.size) {
                    if (Logger.Priority.WARNING >= Logger.minPriority()) {
                        Logger.log(
                            Logger.Priority.WARNING,
                            "logFiltered()",
                            "filtered ${size - stories.size} elements of type ${FeedStory::class}",
                            null
                        )
                    }
                }
                // The flag passed to toPagedList is true whenever the raw page held any items,
                // even if all of them failed to map. For example, 5 raw stories with 2 failures
                // give 3 stories and true, while an empty or null page gives false.
                stories.toPagedList(size > 0)
            }
    }

    /**
     * lastCommentId is sent reduced by one, so 50 goes out as 49. The mapped comments are
     * re-sorted by createdAt ascending whatever order the server used.
     */
    override fun getComments(
        resourceType: ActivityRepository.ResourceType,
        resourceUuid: String,
        lastCommentId: Int,
        count: Int
    ): Single<Comment.List> = api
        .getComments(
            resourceType.getApiParameter(),
            resourceUuid,
            lastCommentId - 1,
            count
        )
        .filterUnsuccessfulResult()
        .map {
            val list = (it.comments?.mapNotNull { model ->
                try {
                    model.toComment()
                } catch (e: Throwable) {
                    if (Logger.Priority.ERROR >= Logger.minPriority()) {
                        Logger.log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $model", e)
                    }
                    null
                }
            } ?: emptyList())
                .sortedBy { it.createdAt }

            // sourceSize stays nullable. When comments is null the list is empty and null differs
            // from 0, so the warning reports a null source rather than a count.
            val sourceSize = it.comments?.size
            if (sourceSize != list.size) {
                if (Logger.Priority.WARNING >= Logger.minPriority()) {
                    Logger.log(
                        Logger.Priority.WARNING,
                        "logFiltered()",
                        if (sourceSize == null) "source list is null, type ${Comment::class}"
                        else "filtered ${sourceSize - list.size} elements of type ${Comment::class}",
                        null
                    )
                }
            }
            // The total comes from meta and is 0 when meta or its count is missing, independent of
            // how many comments mapped.
            Comment.List(
                list,
                it.meta?.totalCommentsCount ?: 0
            )
        }

    /**
     * A null parentCommentUuid is passed through as is. The single mapped comment goes through
     * orThrow instead of the log-and-drop handling used for lists.
     */
    override fun sendComment(
        resourceType: ActivityRepository.ResourceType,
        resourceUuid: String,
        content: String,
        parentCommentUuid: String?
    ): Single<Comment> = api.sendComment(resourceType.getApiParameter(), resourceUuid, content, parentCommentUuid)
        .filterUnsuccessfulResult()
        .map { it.comment.toComment().orThrow() }

    /**
     * The API's Completable is returned as is, with no success filtering.
     */
    override fun deleteComment(commentUuid: String): Completable = api.deleteComment(commentUuid)

    /**
     * Same response handling as sendComment: success filtering, then the single comment goes
     * through orThrow.
     */
    override fun editComment(commentUuid: String, newContent: String): Single<Comment> = api.editComment(commentUuid, newContent)
        .filterUnsuccessfulResult()
        .map { it.comment.toComment().orThrow() }

    /**
     * Returns io.reactivex.Completable while the other methods use the rx package types, so
     * callers combine it with the other library.
     */
    override fun like(resourceType: ActivityRepository.ResourceType, resourceUuid: String): io.reactivex.Completable {
        return api.like(resourceType.getApiParameter(), resourceUuid)
    }

    /**
     * Mirrors like, with the same resource-type mapping and the same Completable type.
     */
    override fun dislike(resourceType: ActivityRepository.ResourceType, resourceUuid: String): io.reactivex.Completable {
        return api.dislike(resourceType.getApiParameter(), resourceUuid)
    }

    /**
     * Unlike the feeds, the page size here comes from the caller through perPage.
     */
    override fun getLikers(
        resourceType: ActivityRepository.ResourceType,
        resourceUuid: String,
        page: Int,
        perPage: Int
    ): Single<PagedList<UserProfile>> = api
        .getLikers(resourceType.getApiParameter(), resourceUuid, page, perPage)
        .filterUnsuccessfulResult()
        .map(UsersProfileResult::users)
        .map { users ->
            val profiles = users?.mapNotNull { model ->
                try {
                    model.toUserProfile()
                } catch (e: Throwable) {
                    if (Logger.Priority.ERROR >= Logger.minPriority()) {
                        Logger.log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $model", e)
                    }
                    null
                }
            } ?: emptyList()
            val size = users?.size ?: 0
            if (size != profiles.size) {
                if (Logger.Priority.WARNING >= Logger.minPriority()) {
                    Logger.log(
                        Logger.Priority.WARNING,
                        "logFiltered()",
                        "filtered ${size - profiles.size} elements of type ${UserProfile::class}",
                        null
                    )
                }
            }
            // The flag is true only when the raw count equals perPage. With perPage 20, 20 raw
            // users of whom 1 fails give 19 profiles and true, while 12 raw users give false.
            profiles.toPagedList(size == perPage)
        }

    /**
     * No filterUnsuccessfulResult here; the response is the notification list itself and may be
     * null.
     */
    override fun getProfileNotifications(page: Int): Single<PagedList<Notification>> = api
        .getProfileNotifications(page, ITEMS_PER_PAGE_FOR_NOTIFICATIONS)
        .map { response ->
            val notifications = response?.mapNotNull { model ->
                try {
                    model.toNotification()
                } catch (e: Throwable) {
                    if (Logger.Priority.ERROR >= Logger.minPriority()) {
                        Logger.log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $model", e)
                    }
                    null
                }
            } ?: emptyList()
            val size = response?.size ?: 0
            if (size != notifications.size) {
                if (Logger.Priority.WARNING >= Logger.minPriority()) {
                    Logger.log(
                        Logger.Priority.WARNING,
                        "logFiltered()",
                        "filtered ${size - notifications.size} elements of type ${Notification::class}",
                        null
                    )
                }
            }
            // Same rule as getLikers with a fixed size of 20: a page of exactly 20 raw
            // notifications sets the flag, and 19 or fewer clear it.
            notifications.toPagedList(ITEMS_PER_PAGE_FOR_NOTIFICATIONS == size)
        }

    companion object {
        /**
         * Sent as the page size for all three feed types.
         */
        private const val ITEMS_PER_PAGE_FOR_SUPERFEED = 20
        private const val ITEMS_PER_PAGE_FOR_NOTIFICATIONS = 20

        /**
         * Gives the path value sent for comments, likes, dislikes and likers; the when covers all
         * four resource types.
         */
        private fun ActivityRepository.ResourceType.getApiParameter() = when (this) {
            ActivityRepository.ResourceType.QUOTE -> "quotes"
            ActivityRepository.ResourceType.IMPRESSION -> "impressions"
            ActivityRepository.ResourceType.POST -> "posts"
            ActivityRepository.ResourceType.COMMENT -> "comments"
        }

        /**
         * Converts the repository's feed type into FeedStory's own enum, which FeedMapper takes
         * with each story.
         */
        private fun ActivityRepository.FeedType.toModel() = when (this) {
            ActivityRepository.FeedType.PERSONAL -> FeedStory.FeedType.PERSONAL
            ActivityRepository.FeedType.COMMUNITY -> FeedStory.FeedType.COMMUNITY
            ActivityRepository.FeedType.AUTHOR -> FeedStory.FeedType.AUTHOR
        }
    }
}
