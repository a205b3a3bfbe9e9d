/*
 * Declares the bookmark operations the reader uses: removing a saved bookmark, streaming saved
 * bookmarks matched to the current chunk, and creating one from the blocks it falls in.
 */
package com.lanvivan.reader.book.model.document.userBookmark

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.userBookmark.ReaderBookmark
import io.reactivex.Completable
import io.reactivex.Flowable

interface BookmarkProvider {

    fun removeBookmark(bookmark: ReaderBookmark): Completable

    fun observeBookmarks(chunk: Flowable<Chunk>): Flowable<List<ReaderBookmark>>

    fun createBookmark(bookmark: ReaderBookmark, blocks: List<Block>): Completable
}
