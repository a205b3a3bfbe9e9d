/*
 * Serves each item's blocks, footnotes and layout params by looking first in optional memory
 * storage, then in optional disk storage, and finally asking the fetcher. A fetch always returns
 * all three parts for an item and writes each into memory storage, so a later request for another
 * part of the same item can be answered from memory. Values found on disk are copied into memory,
 * but disk storage is never written here. Clearing the cache empties memory storage only.
 */
package com.lanvivan.reader.book.model.document.content

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.ItemLayoutParams
import com.lanvivan.reader.book.model.document.content.block.BlockSource
import com.lanvivan.reader.book.model.document.content.footnote.FootnoteSource
import com.lanvivan.reader.book.model.document.content.layout.LayoutParamsSource
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking

/**
 * Either storage may be null; a null storage is skipped and the lookup falls through to the next
 * tier, ending at the fetcher.
 */
internal class DocumentContentSource(
    private val documentContentFetcher: DocumentContentFetcher,
    private val memoryStorage: DocumentContentMemoryStorage?,
    private val diskStorage: DocumentContentDiskStorage?
) : BlockSource, FootnoteSource, LayoutParamsSource {

    companion object

    /**
     * Fetch blocks, footnotes and item layout params and put it to cache storage
     */
    private suspend fun fetchItemDataAndCache(item: Item): Triple<List<Block>, List<Footnote>, ItemLayoutParams?> {
        val itemData = documentContentFetcher.fetch(item)
        memoryStorage?.putBlocks(item, itemData.first)
        memoryStorage?.putFootnotes(item, itemData.second)
        // A null layout params value is not stored, so later layout params requests for this item
        // miss memory and fetch the whole item again.
        itemData.third?.let { memoryStorage?.putLayoutParams(item, it) }
        return itemData
    }

    /**
     * Fetch blocks for items and put it to cache storage
     */
    private fun fetchItemsAndCache(items: List<Item>): Observable<Pair<Item, List<Block>>> {
        // Each fetched item is written to memory before it is emitted, but only its blocks are
        // passed downstream.
        return documentContentFetcher.fetchItems(items).map { (item, payload) ->
            val blocks = payload.blocks
            val footnotes = payload.footnotes
            val layoutParams = payload.layoutParams
            // runBlocking lets the storage writes run inside map's non-suspending lambda; it
            // blocks the emitting thread until the writes finish.
            runBlocking {
                memoryStorage?.putBlocks(item, blocks)
                memoryStorage?.putFootnotes(item, footnotes)
                layoutParams?.let { memoryStorage?.putLayoutParams(item, it) }
            }
            item to payload.blocks
        }
    }

    /**
     * Returns null only when neither storage holds blocks for the item, including when both
     * storages are null; an empty list counts as a hit.
     */
    private suspend fun tryGetBlocksFromCache(item: Item): List<Block>? {
        val blocksFromMemory = memoryStorage?.getBlocks(item)
        if (blocksFromMemory != null) {
            val priority = Logger.Priority.DEBUG
            // Checking the priority first means the message string is only built when DEBUG
            // logging is enabled.
            if (priority >= Logger.minPriority) {
                // The logged item is a copy with its fourth constructor property set to null, so
                // that value never appears in the message.
                Logger.log(
                    priority,
                    "DocumentContentSource",
                    "getBlocks(): get from memory, item = ${item.copy(item.component1(), item.component2(), item.component3(), null)}",
                    null
                )
            }
            return blocksFromMemory
        }
        val blocksFromDisk = diskStorage?.getBlocks(item)
        if (blocksFromDisk != null) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "DocumentContentSource",
                    "getBlocks(): get from disk, item = ${item.copy(item.component1(), item.component2(), item.component3(), null)}",
                    null
                )
            }
            // Promotes the disk hit to memory so the next lookup for this item skips the disk.
            memoryStorage?.putBlocks(item, blocksFromDisk)
            return blocksFromDisk
        }
        return null
    }

    override suspend fun getBlocksByItems(items: List<Item>): Observable<Pair<Item, List<Block>>> {
        val fromCache = mutableListOf<Pair<Item, List<Block>>>()
        val toFetch = mutableListOf<Item>()
        // Every cache lookup runs now, one item after another, before the Observable is returned.
        for (item in items) {
            val cachedBlocks = tryGetBlocksFromCache(item)
            if (cachedBlocks != null) {
                fromCache.add(item to cachedBlocks)
            } else {
                toFetch.add(item)
            }
        }
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                "DocumentContentSource",
                "getBlocksByItems(): found ${fromCache.size} cached items, fetch ${toFetch.size}",
                null
            )
        }
        // Cached items come first in input order, followed by fetched items in the order the
        // fetcher emits them. For example, with items a, b and c where only b is cached, b is
        // emitted before a and c.
        return Observable
            .fromIterable(fromCache)
            .concatWith(fetchItemsAndCache(toFetch))
    }

    /**
     * A miss triggers a full item fetch, which also caches that item's footnotes and layout
     * params.
     */
    override suspend fun getBlocks(item: Item): List<Block> {
        tryGetBlocksFromCache(item)?.let { return it }
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                "DocumentContentSource",
                "getBlocks(): get from blockFetcher, item = ${item.copy(item.component1(), item.component2(), item.component3(), null)}",
                null
            )
        }
        return fetchItemDataAndCache(item).first
    }

    override suspend fun getFootnotes(item: Item): List<Footnote> {
        memoryStorage?.getFootnotes(item)?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "DocumentContentSource",
                    "getFootnotes(): get from memory, item = ${item.copy(item.component1(), item.component2(), item.component3(), null)}",
                    null
                )
            }
            return it
        }
        diskStorage?.getFootnotes(item)?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "DocumentContentSource",
                    "getFootnotes(): get from disk, item = ${item.copy(item.component1(), item.component2(), item.component3(), null)}",
                    null
                )
            }
            memoryStorage?.putFootnotes(item, it)
            return it
        }
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                "DocumentContentSource",
                "getFootnotes(): get from blockFetcher, item = ${item.copy(item.component1(), item.component2(), item.component3(), null)}",
                null
            )
        }
        // Fetching for footnotes also replaces the item's blocks and layout params in memory with
        // the fetched values.
        return fetchItemDataAndCache(item).second
    }

    /**
     * Unlike blocks and footnotes, layout params are never read from disk; a memory miss goes
     * straight to the fetcher.
     */
    override suspend fun getItemLayoutParams(item: Item): ItemLayoutParams? {
        memoryStorage?.getLayoutParams(item)?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "DocumentContentSource",
                    "getItemLayoutParams(): get from memory, item = ${item.copy(item.component1(), item.component2(), item.component3(), null)}",
                    null
                )
            }
            return it
        }
        return fetchItemDataAndCache(item).third
    }

    /**
     * Disk storage is left as it is, so later block and footnote requests read from disk again and
     * copy the results back into memory.
     */
    fun clearCache() {
        memoryStorage?.clear()
    }

}
