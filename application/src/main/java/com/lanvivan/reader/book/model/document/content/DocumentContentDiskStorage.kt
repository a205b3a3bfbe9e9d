/*
 * Reads the saved blocks and footnotes of one item of the current book from the per-book disk
 * storage. Each read first derives a document key from the source's metadata, then asks the
 * storage with the book id, that key and the item's uuid. Any failure, whether in deriving the key
 * or in the storage call, is logged and becomes null, so callers get null rather than an
 * exception. The source can be swapped at any time, and later reads then use the new book.
 */
package com.lanvivan.reader.book.model.document.content

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.EpubSourceChangeable
import com.lanvivan.reader.book.model.document.content.block.BlockStorageReadable
import com.lanvivan.reader.book.model.document.content.footnote.FootnoteStorageReadable
import com.lanvivan.reader.book.model.epub.EpubSource

/**
 * Reads the saved blocks and footnotes of the current document from the disk storage.
 */
internal class DocumentContentDiskStorage(
    private var epubSource: EpubSource,
    private val documentContentForBooksDiskStorage: DocumentContentDiskStorageForBooks,
) : EpubSourceChangeable, BlockStorageReadable, FootnoteStorageReadable {

    /**
     * Uses the metadata's language as the document key. An exception is logged at ERROR only when
     * the logger's minimum priority allows it, and it yields null.
     */
    private fun getDocumentUuidSafely(epubSource: EpubSource): String? {
        return try {
            // blockingGet waits on the calling thread, even when the caller is a suspend function.
            epubSource.loadMetadata().blockingGet().language
        } catch (error: Exception) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getDocumentUuidSafely(bookUuid = ${epubSource.bookId}): error", error)
            }
            null
        }
    }

    override suspend fun getBlocks(item: Item): List<Block>? {
        // Without a document key no lookup is made, and the result is null.
        val documentUuid: String = getDocumentUuidSafely(epubSource) ?: return null
        // The current block size goes along with the key, so the storage sees which block size the
        // reader expects.
        val charactersInBlock = epubSource.loadingBlocksOptions.charactersInBlock
        val bookUuid = epubSource.bookId

        return try {
            val blocksForItem = documentContentForBooksDiskStorage.getBlocksForItem(
                bookUuid = bookUuid,
                documentUuid = documentUuid,
                itemUuid = item.uuid,
                charactersInBlock = charactersInBlock
            )
            blocksForItem?.blocks
        } catch (e: Exception) {
            // Unlike the key lookup, this logs without checking the minimum priority and with no
            // message.
            Logger.log(Logger.Priority.ERROR, TAG, null, e)
            null
        }
    }

    override suspend fun getFootnotes(item: Item): List<Footnote>? {
        // Footnote lookups take no block size, unlike the block lookups above.
        val documentUuid: String = getDocumentUuidSafely(epubSource) ?: return null
        val bookUuid = epubSource.bookId

        return try {
            val footnotesForItem = documentContentForBooksDiskStorage.getFootnotesForItem(
                bookUuid = bookUuid,
                documentUuid = documentUuid,
                itemUuid = item.uuid
            )
            footnotesForItem?.footnotes
        } catch (e: Exception) {
            Logger.log(Logger.Priority.ERROR, TAG, null, e)
            null
        }
    }

    /**
     * Replaces the source, so the next reads use the new book id, metadata and block size.
     */
    override fun setEpubSource(epubSource: EpubSource) {
        this.epubSource = epubSource
    }

    private companion object {
        private const val TAG = "DocumentContentDiskStorage"
    }
}
