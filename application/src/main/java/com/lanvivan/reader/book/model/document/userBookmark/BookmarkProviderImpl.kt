/*
 * Builds bookmark handling on a saved-bookmark source, an item storage list and an epub source.
 * Reading loads the item list once, then pairs saved bookmarks with each chunk, mapping every
 * bookmark's spine index to an item id and normalizing its CFI against that chunk's blocks.
 * Creating finds the block that holds the bookmark, rebases its CFI onto that block's item,
 * resolves the location through the epub source and then saves the result. Removing goes straight
 * to the bookmark source.
 */
package com.lanvivan.reader.book.model.document.userBookmark

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.document.ItemStorage
import com.lanvivan.reader.book.model.document.ItemStorageRxCompat
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.model.userBookmark.ReaderBookmark
import com.lanvivan.reader.book.model.userBookmark.UserBookmarkSource
import com.lanvivan.reader.book.utils.bookmarkSpineIndex
import com.lanvivan.reader.book.utils.findBookmarkBlock
import com.lanvivan.reader.book.utils.normalizeBookmarkCfi
import com.lanvivan.reader.book.utils.rebaseBookmarkCfi
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class BookmarkProviderImpl(
    private var epubSource: EpubSource,
    private val itemStorage: ItemStorage,
    private val bookmarkSource: UserBookmarkSource,
) : BookmarkProvider {

    override fun removeBookmark(bookmark: ReaderBookmark): Completable {
        return bookmarkSource.removeBookmark(bookmark)
    }

    /**
     * Recomputes the stored bookmarks against the blocks of every emitted chunk,
     * dropping those whose spine item can't be found.
     */
    override fun observeBookmarks(chunk: Flowable<Chunk>): Flowable<List<ReaderBookmark>> {
        // The item list is fetched once per subscription. combineLatest then emits again whenever
        // either the saved bookmarks or the chunk changes, but only after both have emitted once.
        return ItemStorageRxCompat.getItemsAsync(itemStorage).flatMapPublisher { items ->
            Flowable.combineLatest(
                bookmarkSource.observeBookmarks(),
                chunk,
                { remoteBookmarks: List<ReaderBookmark>, chunk: Chunk ->
                    remoteBookmarks.mapNotNull { remoteBookmark ->
                        val spineItemIndex = remoteBookmark.bookmarkSpineIndex() ?: -1
                        // A missing spine index becomes -1, which getOrNull turns into null. Such
                        // a bookmark is dropped in the same way as one whose index is past the end
                        // of the item list.
                        val itemId = items.getOrNull(spineItemIndex)?.id
                        itemId?.let { remoteBookmark.normalizeBookmarkCfi(chunk.blocks, itemId) }
                    }
                }
            )
        }
    }

    /**
     * Resolves the bookmark's CFI through the epub source before saving it.
     */
    override fun createBookmark(bookmark: ReaderBookmark, blocks: List<Block>): Completable {
        // The checks in bookmarkWithLanvivanCfi run while this method is called, before any
        // Completable exists. Callers therefore get them as thrown exceptions, not as stream
        // errors.
        return bookmarkWithLanvivanCfi(bookmark, blocks).flatMapCompletable(bookmarkSource::saveBookmark)
    }

    private fun bookmarkWithLanvivanCfi(bookmark: ReaderBookmark, blocks: List<Block>): Single<ReaderBookmark> {
        val bookmarkBlock = bookmark.findBookmarkBlock(blocks)
            ?: throw IllegalArgumentException("Bookmark is out of given blocks")
        val itemId = bookmarkBlock.itemId
        // requireNotNull throws IllegalArgumentException when the CFI can't be rebased onto the
        // item.
        val rebasedBookmark = requireNotNull(bookmark.rebaseBookmarkCfi(blocks, itemId))
        // copy keeps every other field of the rebased bookmark and swaps in only the resolved cfi.
        return epubSource.resolveLocation(itemId, rebasedBookmark.cfi).map { rebasedBookmark.copy(cfi = it) }
    }

    companion object
}
