/*
 * Converts markers between the form MarkerSource stores and the form used for a given list of
 * blocks. Reads combine the markers with ItemStorage's ordered items. Each marker's
 * markerSpineIndex picks an item, and a marker is kept only when that item occurs in the blocks
 * and normalizeMarkerCfi returns non-null. Writes go through markerWithLanvivanCfi, which finds
 * the marker's block, rebases its cfi and resolves it with the current epubSource before
 * MarkerSource stores it. The stored result is handed back with the caller's own cfi and
 * removeMarkerSpinePrefix applied.
 */
package com.lanvivan.reader.book.model.document.marker

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.document.EpubSourceChangeable
import com.lanvivan.reader.book.model.document.ItemStorage
import com.lanvivan.reader.book.model.document.ItemStorageRxCompat
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.model.marker.MarkerSource
import com.lanvivan.reader.book.utils.findMarkerBlock
import com.lanvivan.reader.book.utils.markerSpineIndex
import com.lanvivan.reader.book.utils.normalizeMarkerCfi
import com.lanvivan.reader.book.utils.rebaseMarkerCfi
import com.lanvivan.reader.book.utils.removeMarkerSpinePrefix

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers

class MarkerProviderImpl(
    epubSource: EpubSource,
    private val itemStorage: ItemStorage,
    private val markerSource: MarkerSource,
) : MarkerProvider, EpubSourceChangeable {

    /**
     * Replaced by setEpubSource; markerWithLanvivanCfi reads it on each call, so later resolutions
     * use the newest source.
     */
    private var epubSource: EpubSource = epubSource

    override fun removeMarker(marker: Marker) = markerSource.deleteMarker(marker)

    /**
     * The zip emits once, after both the marker list and the ordered items have arrived, and the
     * mapping then filters and normalizes against the blocks passed in.
     */
    override fun getMarkers(blocks: List<Block>): Single<List<Marker>> =
        markerSource.getMarkers()
            .observeOn(Schedulers.io())
            .zipWith(ItemStorageRxCompat.orderedItems(itemStorage))
            .map { (markers, orderedItems) ->
                val debugPriority = Logger.Priority.DEBUG
                // The guard means the marker list is only joined into a string when DEBUG logging
                // is enabled.
                if (debugPriority >= Logger.minPriority) {
                    Logger.log(
                        debugPriority,
                        "MarkerProviderImpl",
                        "getMarkers() markers from source = [\n${markers.joinToString(separator = "\n")}]",
                        null
                    )
                }
                // Markers are grouped per item id and then flattened, so the output is ordered by
                // the map's iteration rather than by the source order.
                val normalizedMarkers = HashMap<String, MutableList<Marker>>().also { itemToMarkers ->
                    val itemsInBlocks = blocks.map { block -> block.itemId }
                        .distinct()

                    // Example with three ordered items and blocks covering only item 0: indices 0,
                    // 5 and null become kept, logged as an error and dropped, and silently
                    // dropped.
                    markers.map { marker -> marker.markerSpineIndex() to marker }
                        .filter { (itemIndex, _) ->
                            when {
                                itemIndex == null -> false
                                itemIndex !in orderedItems.indices -> {
                                    val errorPriority = Logger.Priority.ERROR
                                    if (errorPriority >= Logger.minPriority) {
                                        Logger.log(
                                            errorPriority,
                                            "MarkerProviderImpl",
                                            "itemIndex goes out of the orderedItems, itemIndex = $itemIndex, orderedItems.size = ${orderedItems.size}",
                                            null
                                        )
                                    }
                                    false
                                }
                                // Markers whose item is valid but not among the blocks' item ids
                                // are discarded here.
                                orderedItems[itemIndex].id in itemsInBlocks -> true
                                else -> false
                            }

                        }
                        .forEach { (itemIndex, marker) ->
                            val itemId = orderedItems[itemIndex!!].id

                            // A null result drops the marker without logging.
                            val normalizedMarker = marker.normalizeMarkerCfi(blocks, itemId)
                            if (normalizedMarker != null) {
                                val itemMarkers = itemToMarkers[itemId]

                                if (itemMarkers == null) {
                                    itemToMarkers[itemId] = mutableListOf(normalizedMarker)
                                } else {
                                    itemMarkers.add(normalizedMarker)
                                }
                            }
                        }
                }.filterKeys { itemId ->
                    blocks.map { it.itemId }.contains(itemId)
                }.flatMap { (_, itemMarkers) ->
                    itemMarkers
                }
                // This second log lists only the markers that survived filtering and
                // normalization.
                val debugPriorityNormalized = Logger.Priority.DEBUG
                if (debugPriorityNormalized >= Logger.minPriority) {
                    Logger.log(
                        debugPriorityNormalized,
                        "MarkerProviderImpl",
                        "getMarkers() normalized markers = [\n${normalizedMarkers.joinToString("\n")}]",
                        null
                    )
                }
                normalizedMarkers
            }

    /**
     * combineLatest emits nothing until the ordered items arrive; until then only the newest
     * marker update is kept. blocks() is evaluated per update, so the current blocks are used.
     */
    override fun observeMarkersUpdates(blocks: () -> List<Block>): Flowable<Pair<Marker, Marker?>> =
        markerSource.observeMarkersUpdates()
            .combineLatest(ItemStorageRxCompat.orderedItems(itemStorage).toFlowable())
            .flatMap { (markerPair, orderedItems) ->
                val (oldMarker, newMarker) = markerPair

                // The old marker's index chooses the item for both markers of the pair.
                val itemIndex = oldMarker.markerSpineIndex() ?: return@flatMap Flowable.empty()
                val item = orderedItems.getOrNull(itemIndex) ?: return@flatMap Flowable.empty()

                // An update whose marker cannot be normalized is skipped, as getMarkers drops it.
                val normalizedOldMarker = oldMarker.normalizeMarkerCfi(blocks(), item.id)
                    ?.removeMarkerSpinePrefix() ?: return@flatMap Flowable.empty()
                // A null new marker passes through as null, but a non-null one that fails
                // normalization drops the whole pair.
                val normalizedNewMarker = newMarker?.let {
                    it.normalizeMarkerCfi(blocks(), item.id)
                        ?.removeMarkerSpinePrefix() ?: return@flatMap Flowable.empty()
                }

                Flowable.just(normalizedOldMarker to normalizedNewMarker)
            }

    /**
     * Invalid input makes markerWithLanvivanCfi throw at once rather than return an erroring
     * Single.
     */
    override fun createMarker(marker: Marker, blocks: List<Block>): Single<Marker?> {
        return markerWithLanvivanCfi(marker, blocks)
            .flatMap {
                markerSource.createMarker(it)
            }
            .map { it.copy(cfi = marker.cfi).removeMarkerSpinePrefix() }
    }

    /**
     * Follows the same conversion and restoration steps as createMarker.
     */
    override fun updateMarker(updated: Marker, blocks: List<Block>): Single<Marker> =
        markerWithLanvivanCfi(updated, blocks)
            .flatMap {
                markerSource.updateMarker(it)
            }.map {
                it.copy(cfi = updated.cfi).removeMarkerSpinePrefix()
            }

    override fun setEpubSource(epubSource: EpubSource) {
        this.epubSource = epubSource
    }

    private fun markerWithLanvivanCfi(marker: Marker, blocks: List<Block>): Single<Marker> {
        // Throws IllegalArgumentException when no block matches the marker.
        val markerBlock = requireNotNull(marker.findMarkerBlock(blocks)) { "Marker is out of given blocks" }
        val itemId = markerBlock.itemId
        // A null rebase result also throws IllegalArgumentException, with the default message.
        val rebasedMarker = requireNotNull(marker.rebaseMarkerCfi(blocks, itemId))

        // epubSource is read now, so a source set after this call does not affect this Single.
        return epubSource
            .resolveLocation(itemId = itemId, cfi = rebasedMarker.cfi)
            .map { resolvedCfi -> rebasedMarker.copy(cfi = resolvedCfi) }
    }

    companion object
}
