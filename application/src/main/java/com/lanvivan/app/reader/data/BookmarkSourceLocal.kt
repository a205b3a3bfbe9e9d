/*
 * Adapts bookmark usecases to the reader's UserBookmarkSource for the single book whose bookUuid
 * is fixed at construction. Saving hands the bookmark's cfi, content and progress to the save
 * usecase, removal goes by the bookmark's own uuid, and observation turns each emitted domain list
 * into ReaderBookmark objects.
 */
package com.lanvivan.app.reader.data

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.usecase.bookmark.GetBookmarkUsecase
import com.lanvivan.domain.usecase.bookmark.RemoveBookmarkUsecase
import com.lanvivan.domain.usecase.bookmark.SaveBookmarkUsecase
import com.lanvivan.reader.book.model.userBookmark.ReaderBookmark
import com.lanvivan.reader.book.model.userBookmark.UserBookmarkSource
import io.reactivex.Completable
import io.reactivex.Flowable

class BookmarkSourceLocal(
    private val bookUuid: String,
    private val getBookmarkUsecase: GetBookmarkUsecase,
    private val saveBookmarkUsecase: SaveBookmarkUsecase,
    private val removeBookmarkUsecase: RemoveBookmarkUsecase
): UserBookmarkSource {

    /**
     * The bookmark's own uuid is not passed here; the saved record is keyed to this source's
     * bookUuid.
     */
    override fun saveBookmark(bookmark: ReaderBookmark): Completable =
        saveBookmarkUsecase.create(bookUuid, bookmark.cfi, bookmark.content, bookmark.progress)

    override fun removeBookmark(bookmark: ReaderBookmark): Completable =
        removeBookmarkUsecase.remove(bookmark.uuid)

    override fun observeBookmarks(): Flowable<out List<ReaderBookmark>> =
        getBookmarkUsecase.observeBookmarks(bookUuid, false)
            .map { list ->
                // Converts each bookmark, logging and skipping those that fail to convert
                val result = ArrayList<ReaderBookmark>()
                for (item in list) {
                    val mapped = try {
                        item.toReaderBookmark()
                    } catch (e: Throwable) {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                        }
                        // A failed conversion yields null, so the item is dropped: a list of three
                        // with one bad entry emits two.
                        null
                    }
                    if (mapped != null) {
                        result.add(mapped)
                    }
                }
                // A new list is built for every emission, keeping the source order of the
                // converted items.
                result
            }
}
