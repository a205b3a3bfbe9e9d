/*
 * Lists the profile's mailing groups and subscribes to or unsubscribes from one by name, using
 * RxJava 2 types.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.model.MailingGroupModel
import com.lanvivan.data.remote.model.MailingGroupsResult
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface MailingGroupsApi {

    @GET("api/v5/profile/mailing_groups")
    fun getMailingGroups(): Single<MailingGroupsResult>

    /**
     * PUT subscribes and DELETE unsubscribes on the same path; both parse the changed group from
     * the reply.
     */
    @PUT("api/v5/profile/mailing_groups/{name}")
    fun subscribe(@Path("name") name: String): Single<MailingGroupModel>

    @DELETE("api/v5/profile/mailing_groups/{name}")
    fun unsubscribe(@Path("name") name: String): Single<MailingGroupModel>
}
