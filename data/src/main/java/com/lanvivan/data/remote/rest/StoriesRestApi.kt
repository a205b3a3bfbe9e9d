/*
 * Loads stories for a language and marks stories read, both as suspend calls.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.BmjStoriesResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface StoriesRestApi {

    /**
     * Returns the parsed list directly and throws on a non-2xx status.
     */
    @GET("api/v5/stories")
    suspend fun getStories(@Query("language") locale: String): List<BmjStoriesResult>

    /** Marks stories as read: {"stories": [{"uuid": ...}]}. */
    @PUT("api/v5/stories")
    suspend fun updateStories(@Body body: HashMap<String, ArrayList<HashMap<String, String>>>)
}
