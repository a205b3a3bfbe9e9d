/*
 * Declares the social-activity contract: paged notifications and feeds, plus likes and comments.
 * Likes and comments address their target by a resource type together with its UUID.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Notification
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.utils.PagedList
import rx.Completable
import rx.Single

interface ActivityRepository : Repository {

    enum class FeedType {
        PERSONAL, COMMUNITY, AUTHOR
    }

    enum class ResourceType {
        QUOTE, IMPRESSION, POST, COMMENT
    }

    fun getProfileNotifications(page: Int): Single<PagedList<Notification>>

    fun getFeed(feedType: FeedType, page: Int, authorId: String?): Single<PagedList<FeedStory>>

    /**
     * like and dislike return the io.reactivex Completable, while deleteComment returns
     * rx.Completable, so callers must subscribe with the matching Rx library.
     */
    fun like(resourceType: ResourceType, resourceUuid: String): io.reactivex.Completable
    fun dislike(resourceType: ResourceType, resourceUuid: String): io.reactivex.Completable

    /**
     * Comments are paged by a lastCommentId cursor, with a default of 20 per call. Likers use a
     * page number with the same default size.
     */
    fun getComments(resourceType: ResourceType, resourceUuid: String, lastCommentId: Int, count: Int = 20): Single<Comment.List>
    fun getLikers(resourceType: ResourceType, resourceUuid: String, page: Int = 1, perPage: Int = 20): Single<PagedList<UserProfile>>

    /**
     * A null parentCommentUuid, the default, sends the comment without a parent comment.
     */
    fun sendComment(resourceType: ResourceType, resourceUuid: String, content: String, parentCommentUuid: String? = null): Single<Comment>

    fun deleteComment(commentUuid: String): Completable
    fun editComment(commentUuid: String, newContent: String): Single<Comment>
}
