/*
 * Builds the book's item list from the EPUB spine, giving each item a fractional range of the
 * whole book, and loads item text on demand. getItems builds the list once and caches it with a
 * flag telling whether any spine point has a preview size. spine and the availability filter read
 * from that cache. Content loads write into the Item objects passed in, which may be the cached
 * ones. setEpubSource and clearCache drop the cache, so the next call rebuilds it.
 */
package com.lanvivan.reader.book.model.document

import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.epub.EpubSource
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemStorage(
    epubSource: EpubSource,
) : EpubSourceChangeable {

    private var source: EpubSource = epubSource

    /**
     * Cached items paired with whether any spine point had a non-null previewSize; null means the
     * list must be rebuilt.
     */
    private var itemsCache: Pair<List<Item>, Boolean>? = null

    suspend fun getItemWithContent(item: Item): Item {
        // Blocks the IO thread on the Rx Single, then stores the content on the given item, which
        // is returned as the result.
        val content = withContext(Dispatchers.IO) { source.loadFile(item.source).blockingGet() }
        item.content = content
        return item
    }

    suspend fun getItems(onlyAvailableItems: Boolean = false): List<Item> {

        val (items, hasPreviewSizeInToc) = itemsCache ?: run {
            val htmlTocPoints = withContext(Dispatchers.IO) {
                source.loadSpine().blockingGet().points
            }
            val wholeSize = htmlTocPoints.sumOf { it.size.toDouble() }.also {
                // Throws IllegalArgumentException when the spine is empty or all sizes are zero,
                // which also keeps the divisions below from dividing by zero.
                require(it > 0) { "Size of Toc point mus be positive value. wholeSize = $it, tocPoints = $htmlTocPoints" }
            }

            var doesPreviewSizeInTocExist = false
            var itemBeginning = 0L
            val items = htmlTocPoints.map { point ->
                if (!doesPreviewSizeInTocExist && point.previewSize != null) {
                    doesPreviewSizeInTocExist = true
                }
                // Example: with sizes 100 and 300, the items get 0.0..0.25 and 0.25..1.0. A
                // previewSize of 50 on the second gives (100+50)/400, so its previewEnd is
                // 0.25..0.375.
                val position = itemBeginning / wholeSize

                val endPosition = (itemBeginning + point.size) / wholeSize

                // A zero previewSize gives no previewEnd but still sets the flag above.
                val previewEndPosition =
                    if (point.previewSize != null && point.previewSize != 0L) {
                        (itemBeginning + point.previewSize) / wholeSize
                    }
                    else null

                itemBeginning += point.size
                Item(id = point.id,
                    position = position..endPosition,
                    previewEnd = previewEndPosition?.let { position..previewEndPosition },
                    content = null,
                    totalSymbols = point.totalSymbols,
                    source = point.source)
            }
            items to doesPreviewSizeInTocExist
        }.also {
            itemsCache = it
        }

        // Only available items requested: cut the list before the first item without content
        return if (onlyAvailableItems && hasPreviewSizeInToc) {
            // If items 0 and 1 have content and item 2 does not, only the first two are returned.
            // If every item has content, the whole list is returned.
            items.asSequence()
                .indexOfFirst { it.content == null }.takeIf { it >= 0 }?.let { items.subList(0, it) }
                ?: items
        } else {
            items
        }
    }

    /**
     * The book's items in spine order. With [isNeedAggregateFragmentedItems], consecutive items
     * that are parts of one file come as one item that covers all their parts.
     */
    suspend fun spine(isNeedAggregateFragmentedItems: Boolean = false): List<Item> {
        val items = getItems()
        if (!isNeedAggregateFragmentedItems) return items
        // Only adjacent items with the same source merge; the merged item keeps the first item's
        // id and other fields, spans both ranges and sums the symbol counts.
        return items.fold(mutableListOf()) { merged, item ->
            val last = merged.lastOrNull()
            if (last != null && last.source == item.source) {
                merged[merged.lastIndex] = last.copy(
                    position = last.position.start..item.position.endInclusive,
                    totalSymbols = last.totalSymbols + item.totalSymbols
                )
            } else {
                merged += item
            }
            merged
        }
    }

    fun getItemsWithContent(items: List<Item>): Observable<Item> {
        // Items sharing a source collapse to the last one, so only that item gets content.
        val itemsMap = items.associateBy { it.source }

        return source.observeFiles(itemsMap.keys)
            .map { (itemSource, content) ->
                itemsMap.getValue(itemSource).apply {
                    this.content = content
                }
            }
    }

    fun clearCache() {
        itemsCache = null
    }

    override fun setEpubSource(epubSource: EpubSource) {
        source = epubSource
        // Items built from the old source would have wrong ranges.
        itemsCache = null
    }
}
