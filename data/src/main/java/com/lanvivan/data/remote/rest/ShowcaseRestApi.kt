/*
 * Retrofit endpoints for showcases, their sections and topics, subtopics, and navigation. Most
 * paths begin with a language segment. Each slug or type argument fills exactly one path segment
 * and is percent-encoded, so it cannot add segments. Navigation for a resource, a showcase's
 * topics and the showcase list all parse into ShowcaseNavigationResult.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.SectionResult
import com.lanvivan.data.remote.results.ShowcaseNavigationResult
import com.lanvivan.data.remote.results.ShowcaseResult
import com.lanvivan.data.remote.results.TopicCommonResourcesResult
import com.lanvivan.data.remote.results.TopicResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Single

interface ShowcaseRestApi {

    @GET("api/v5/showcase_navigation/{resource_type}/{resource_uuid}")
    fun getShowcaseNavigationByResource(@Path("resource_type") type: String, @Path("resource_uuid") uuid: String): Single<ShowcaseNavigationResult>

    @GET("api/v5/topics/{topic_uuid}/common_resources")
    fun getCommonResourcesByTopicUuid(@Path("topic_uuid") uuid: String): Single<TopicCommonResourcesResult>

    /**
     * getSubtopic("en", "t", "s") requests api/v5/en/topics/t/s.
     */
    @GET("api/v5/{language}/topics/{topic_slug}/{subtopic_slug}")
    fun getSubtopic(
        @Path("language") language: String,
        @Path("topic_slug") topicSlug: String,
        @Path("subtopic_slug") subtopicSlug: String
    ): Single<TopicResult>

    /**
     * Fills four path values in this order: language, showcase slug, content type, section slug.
     */
    @GET("api/v5/{language}/showcases/{showcase_slug}/{content_type}/sections/{section_slug}")
    fun getSection(
        @Path("language") language: String,
        @Path("showcase_slug") showcaseSlug: String,
        @Path("content_type") contentType: String,
        @Path("section_slug") sectionSlug: String
    ): Single<SectionResult>

    /**
     * page and per_page are query parameters: ("en", "main", "books", 1, 20) gives
     * en/showcases/main/books?page=1&per_page=20.
     */
    @GET("api/v5/{language}/showcases/{showcase_slug}/{content_type}")
    fun getShowcaseContent(
        @Path("language") locale: String,
        @Path("showcase_slug") slug: String,
        @Path("content_type") type: String,
        @Query("page") page: Int,
        @Query("per_page") pageLimit: Int
    ): Single<ShowcaseResult>

    @GET("api/v5/{language}/showcases/{showcase_slug}/{content_type}/topics")
    fun getShowcaseTopics(
        @Path("language") locale: String,
        @Path("showcase_slug") slug: String,
        @Path("content_type") type: String
    ): Single<ShowcaseNavigationResult>

    /**
     * Only the language varies, and the list is not paged.
     */
    @GET("api/v5/{language}/showcases")
    fun getShowcaseList(@Path("language") locale: String): Single<ShowcaseNavigationResult>
}
