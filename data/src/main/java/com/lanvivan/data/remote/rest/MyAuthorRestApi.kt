/*
 * Reads a login's authors and follows or unfollows an author for the profile by the author's uuid.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.AuthorsResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Completable
import rx.Single

interface MyAuthorRestApi {

    @GET("api/v5/users/{login}/authors")
    fun getUserAuthors(@Path("login") login: String): Single<AuthorsResult>

    /**
     * PUT follows and DELETE unfollows; neither sends a body, and both only signal success or HTTP
     * failure.
     */
    @PUT("api/v5/profile/authors/{author_uuid}")
    fun addUserAuthorFollowings(@Path("author_uuid") authorId: String): Completable

    @DELETE("api/v5/profile/authors/{author_uuid}")
    fun deleteUserAuthorFollowing(@Path("author_uuid") authorId: String): Completable
}
