/*
 * Sends a batch of viewing records to the server in one request by wrapping the list in
 * ViewingModel.Request.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.ViewingModel
import com.lanvivan.data.remote.rest.ComicbookRestApi
import rx.Completable

class ViewingStoreRemote(private val api: ComicbookRestApi) {

    fun postViewings(models: List<ViewingModel>): Completable =
        api.postViewings(ViewingModel.Request(models))
}
