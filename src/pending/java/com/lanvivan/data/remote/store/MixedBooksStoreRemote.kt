package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.results.MixedBooksItemResult
import com.lanvivan.data.remote.results.SeledkaResult
import com.lanvivan.data.remote.rest.MixedBooksRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import rx.Single

class MixedBooksStoreRemote(
        private val api: MixedBooksRestApi
) {

    /**
     * Only results that pass filterUnsuccessfulResult are mapped to their recentContents.
     */
    fun getUserNowReadingBooks(login: String): Single<List<MixedBooksItemResult>> =
            api.getNowReading(login)
                    .filterUnsuccessfulResult()
                    .map(SeledkaResult::recentContents)

}
