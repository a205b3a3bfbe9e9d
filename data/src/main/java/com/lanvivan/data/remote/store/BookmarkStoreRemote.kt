/*
 * Adapts the bookmark REST API to RxJava 2: creation spreads the DTO's fields into separate
 * request arguments and unwraps the bookmark from the result, while deletion tolerates a missing
 * bookmark.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.UserBookmarkModel
import com.lanvivan.data.remote.results.BookmarkResult
import com.lanvivan.data.remote.rest.BookmarkRestApi
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException

class BookmarkStoreRemote(
    api: BookmarkRestApi
) {
    private val restApi: BookmarkRestApi = api

    fun createBookmark(bookUuid: String, dto: UserBookmarkModel.Dto): Single<UserBookmarkModel> =
        restApi
            .createBookmark(bookUuid, dto.cfi, dto.content, dto.progress)
            .map(BookmarkResult::bookmark)

    // A bookmark that is already gone on the server counts as deleted.
    fun deleteBookmark(quoteUuid: String): Completable =
        restApi
            .deleteBookmark(quoteUuid)
            .onErrorComplete {
                // Only a 404 is swallowed; any other HTTP status or non-HTTP error still fails the
                // Completable.
                it is HttpException && it.code() == 404
            }
}
