package com.lanvivan.reader.book.model.document

import com.lanvivan.reader.book.model.document.content.block.BlockProvider
import com.lanvivan.reader.book.model.document.marker.MarkerProvider
import com.lanvivan.reader.book.model.document.resource.ResourceProvider
import com.lanvivan.reader.book.model.document.userBookmark.BookmarkProvider
import com.lanvivan.reader.book.model.epub.EpubSource

/**
 * One opened book as the reader sees it: its metadata, its items, the blocks they are cut into,
 * the lookups between progress, cfi and chapters, and the book's markers and bookmarks. The host
 * builds it for a book and hands it to the reader in its configuration; release drops what the
 * document holds in memory.
 */
class Document(
    val epubSource: EpubSource,
    val metadata: Metadata,
    val settings: Settings,
    val itemStorage: ItemStorage,
    val blockProvider: BlockProvider,
    val resourceProvider: ResourceProvider,
    val markerProvider: MarkerProvider,
    val bookmarkProvider: BookmarkProvider,
) {
    val itemProvider: ResourceProvider get() = resourceProvider

    val blockSource: BlockProvider get() = blockProvider

    val blockData: BlockProvider get() = blockProvider

    val markerStorage: MarkerProvider get() = markerProvider

    val markerRepository: MarkerProvider get() = markerProvider

    val pageSettings: LoadingCharactersOptions get() = settings.chunkLimits

    /** Where the item [itemId] starts in the book. */
    suspend fun getProgressByItemId(itemId: String): Double = itemStorage.getItems().first { it.id == itemId }.progressRange.start

    fun release() {
        itemStorage.clearCache()
    }

    interface Metadata {
        val uuid: String

        suspend fun documentUuid(): String

        suspend fun language(): String

        fun isFixedLayout(): Boolean
    }

    /**
     * Blocks hold about [charactersInBlock] characters; a chunk loads [backward] characters before
     * and [forward] after the place asked for.
     */
    data class LoadingCharactersOptions(val charactersInBlock: Int, val backward: Int, val forward: Int)

    class Settings(val chunkLimits: LoadingCharactersOptions)
}
