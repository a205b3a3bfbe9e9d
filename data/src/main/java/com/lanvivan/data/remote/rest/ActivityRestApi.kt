/*
 * Retrofit declarations for the social calls: personal, community and author feeds, comments,
 * likes and notifications. Most calls return RxJava 1 types from rx, but like and dislike return
 * RxJava 2 Completables, so the Retrofit instance needs call adapters for both. Lists page by page
 * and per_page, while comments page by the id of the last comment seen plus a count.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.model.NotificationModelApi4
import com.lanvivan.data.remote.results.AuthorsFeedResult
import com.lanvivan.data.remote.results.CommentResult
import com.lanvivan.data.remote.results.CommentsResult
import com.lanvivan.data.remote.results.FeedResult
import com.lanvivan.data.remote.results.FeedStoryBooksResult
import com.lanvivan.data.remote.results.FeedStoryResourcesResult
import com.lanvivan.data.remote.results.SuperfeedResult
import com.lanvivan.data.remote.results.UsersProfileResult
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Completable
import rx.Single

interface ActivityRestApi {

    @GET("api/v5/feed/personal")
    fun getPersonalFeed(@Query("page") page: Int, @Query("per_page") perPage: Int): Single<FeedResult>

    /**
     * An overload of getPersonalFeed: the story uuid selects one story and returns the same result
     * type as getPersonalFeedStoryResources, but on the story path without /resources. The
     * getCommunityFeed pair follows the same pattern.
     */
    @GET("api/v5/feed/personal/stories/{story_uuid}")
    fun getPersonalFeed(@Path("story_uuid") storyUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<FeedStoryResourcesResult>

    @GET("api/v5/feed/community")
    fun getCommunityFeed(@Query("page") page: Int, @Query("per_page") perPage: Int): Single<SuperfeedResult>

    @GET("api/v5/feed/community/stories/{story_uuid}")
    fun getCommunityFeed(@Path("story_uuid") storyUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<FeedStoryResourcesResult>

    @GET("api/v5/feed/authors")
    fun getAuthorFeed(@Query("page") page: Int, @Query("per_page") perPage: Int, @Query("author_uuid") authorId: String?): Single<AuthorsFeedResult>

    @GET("api/v5/feed/personal/stories/{story_uuid}/resources")
    fun getPersonalFeedStoryResources(@Path("story_uuid") storyUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<FeedStoryResourcesResult>

    @GET("api/v5/feed/community/stories/{story_uuid}/resources")
    fun getCommunityFeedStoryResources(@Path("story_uuid") storyUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<FeedStoryResourcesResult>

    @GET("api/v5/feed/personal/stories/{story_uuid}/books")
    fun getPersonalStoryBooks(@Path("story_uuid") storyUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<FeedStoryBooksResult>

    @GET("api/v5/feed/community/stories/{story_uuid}/books")
    fun getCommunityStoryBooks(@Path("story_uuid") storyUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<FeedStoryBooksResult>

    /**
     * resourceType and resourceUuid fill path segments, so one call serves every resource type the
     * server accepts.
     */
    @GET("api/v5/{resource_type}/{resource_uuid}/comments")
    fun getComments(
        @Path("resource_type") resourceType: String,
        @Path("resource_uuid") resourceUuid: String,
        @Query("last_comment_id") lastCommentId: Int,
        @Query("count") count: Int
    ): Single<CommentsResult>

    @FormUrlEncoded
    @POST("api/v5/{resource_type}/{resource_uuid}/comments")
    fun sendComment(
        @Path("resource_type") resourceType: String,
        @Path("resource_uuid") resourceUuid: String,
        @Field("comment[content]") content: String,
        @Field("comment[parent_uuid]") parentCommentUuid: String?
    ): Single<CommentResult>

    @DELETE("api/v5/comments/{comment_uuid}")
    fun deleteComment(@Path("comment_uuid") commentUuid: String): Completable

    @FormUrlEncoded
    @PUT("api/v5/comments/{comment_uuid}")
    fun editComment(@Path("comment_uuid") commentUuid: String, @Field("comment[content]") content: String): Single<CommentResult>

    /**
     * Like is a POST and dislike a DELETE on the same likes path; neither has a body to read.
     */
    @POST("api/v5/{resource_type}/{resource_uuid}/likes")
    fun like(@Path("resource_type") resourceType: String, @Path("resource_uuid") resourceUuid: String): io.reactivex.Completable

    @DELETE("api/v5/{resource_type}/{resource_uuid}/likes")
    fun dislike(@Path("resource_type") resourceType: String, @Path("resource_uuid") resourceUuid: String): io.reactivex.Completable

    @GET("api/v5/{resource_type}/{resource_uuid}/likers")
    fun getLikers(
        @Path("resource_type") resourceType: String,
        @Path("resource_uuid") resourceUuid: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<UsersProfileResult>

    /**
     * Notifications in the Api4 model, paged like the feeds.
     */
    @GET("api/v5/profile/notifications")
    fun getProfileNotifications(@Query("page") page: Int, @Query("per_page") perPage: Int): Single<List<NotificationModelApi4>?>
}
