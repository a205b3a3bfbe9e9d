package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.MixedBookModel
import com.lanvivan.data.remote.results.SeledkaResult
import com.lanvivan.data.remote.rest.MixedBooksRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import rx.Single

class MixedBooksStoreRemote(
        private val api: MixedBooksRestApi
) {

    /**
     * Loads the now-reading books for a login from the REST API, passes the response through
     * filterUnsuccessfulResult, and emits its recentContents, or an empty list when that field is
     * null.
     */
    fun getUserNowReadingBooks(login: String): Single<List<MixedBookModel>> =
            api.getNowReading(login)
                    .filterUnsuccessfulResult()
                    .map { it.recentContents.orEmpty() }

}
