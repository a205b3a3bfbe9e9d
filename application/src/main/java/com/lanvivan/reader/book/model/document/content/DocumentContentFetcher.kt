/*
 * Turns book items into blocks, footnotes and layout parameters. Each item's content is loaded
 * from the item storage, run through the content transformer and then cut up by the splitter. The
 * block size comes from the current source's loading options. There are two entry points: a stream
 * for many items, and a suspend call for one item that returns the parts as a triple. Changing the
 * source changes the block size for later calls.
 */
package com.lanvivan.reader.book.model.document.content

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.data.split.BlocksWithRelatedData
import com.lanvivan.reader.book.data.split.ItemSplitter
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.ItemLayoutParams
import com.lanvivan.reader.book.model.document.EpubSourceChangeable
import com.lanvivan.reader.book.model.document.ItemStorage
import com.lanvivan.reader.book.model.document.content.transformer.ItemContentTransformer
import com.lanvivan.reader.book.model.epub.EpubSource

import io.reactivex.Observable

internal class DocumentContentFetcher(
    private var epubSource: EpubSource,
    private val itemStorage: ItemStorage,
    private val itemSplitter: ItemSplitter,
    private val itemContentTransformer: ItemContentTransformer,
) : EpubSourceChangeable {

    fun fetchItems(items: List<Item>): Observable<Pair<Item, BlocksWithRelatedData>> {
        // Read once per call and captured, so a later setEpubSource does not change this stream's
        // block size.
        val blockPageSizeChars = epubSource.loadingBlocksOptions.charactersInBlock
        val observable = itemStorage
            .getItemsWithContent(items)
            .map { item -> itemContentTransformer.transform(item) }
            .map { item ->
                item to getBlocksSingle(item = item, charactersInBlock = blockPageSizeChars)
            }
        return observable
    }

    suspend fun fetch(item: Item): Triple<List<Block>, List<Footnote>, ItemLayoutParams?> {
        val itemWithContent: Item = itemStorage.getItemWithContent(item)
        // Throws IllegalArgumentException when the storage returned the item without content.
        requireNotNull(itemWithContent.content)
        val itemWithDoubledStyles = itemContentTransformer.transform(itemWithContent)
        // Нарезаем на блоки
        val pageSizeChars = epubSource.loadingBlocksOptions.charactersInBlock
        val data = getBlocksSingle(item = itemWithDoubledStyles, charactersInBlock = pageSizeChars)
        // Destructuring is positional, so it relies on blocks, footnotes and layout params being
        // the first three components in that order.
        val (blocks, footnotes, layoutParams) = data
        return Triple(blocks, footnotes, layoutParams)
    }

    private fun getBlocksSingle(
        item: Item,
        charactersInBlock: Int,
    ): BlocksWithRelatedData {
        val data = itemSplitter.split(
            item,
            Runtime.getRuntime().availableProcessors(),
            charactersInBlock
        ).also {
            // The message is built only when DEBUG passes the minimum priority, which avoids
            // counting and string work otherwise.
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    TAG,
                    "getBlocksSingle(): " +
                            "blocksCount = ${it.blocks.count()}, footnotesCount = ${it.footnotes.count()}",
                    null
                )
            }
        }
        return data
    }

    /**
     * Only the source is replaced, and the item storage, splitter and transformer stay the same.
     */
    override fun setEpubSource(epubSource: EpubSource) {
        this.epubSource = epubSource
    }

    private companion object {
        private const val TAG = "BlockFetcher"
    }
}
