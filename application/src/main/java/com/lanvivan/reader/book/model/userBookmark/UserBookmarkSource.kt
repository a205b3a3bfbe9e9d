package com.lanvivan.reader.book.model.userBookmark

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Where the reader's bookmarks are kept; the app hands in its own.
 */
interface UserBookmarkSource {

    fun saveBookmark(bookmark: ReaderBookmark): Completable

    fun removeBookmark(bookmark: ReaderBookmark): Completable

    fun observeBookmarks(): Flowable<out List<ReaderBookmark>>
}
