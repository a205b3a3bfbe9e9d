package com.lanvivan.reader.book.tracking.transformation

import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment.FullProgressFragment
import com.lanvivan.reader.book.tracking.BookProgressManagerState
import com.lanvivan.reader.book.utils.containsProgress
import com.lanvivan.reader.book.utils.normalizeProgress
import kotlin.math.abs

/**
 * ChangesTransformer that produces [BookProgressChanges] from [ScrollInfo].
 *
 * The main logic includes:
 * - Finding the Item for the page start progress ([ScrollInfo.progress])
 * - Finding the Item for the page end progress ([ScrollInfo.pageEndProgress])
 * - Producing [ProgressFragment] with proper absolute and in-item progressess as well as CFI's
 */
class BookProgressChangesTransformer : ChangesTransformer {

    /**
     * Caches column count of a chapter (Item)
     * 
     * It is used for the length in columns of the resulting [ProgressFragment]
     * 
     * Values are only cached when the whole page lies within a single Item
     */
    private val fragmentSizeCache = hashMapOf<Item, Int>()

    /**
     * Caches recently found Item that contained the looked up progress
     */
    private var cachedItem: Item? = null

    /**
     * The last matched item is checked first, so repeated lookups within the same item skip the
     * linear scan over all items.
     */
    private fun findItemForProgress(progress: Double, currentState: BookProgressManagerState): Item? =
        cachedItem?.takeIf { it.containsProgress(progress) }
            ?: currentState.items.find { it.containsProgress(progress) }?.also { cachedItem = it }

    /**
     * Precondition: item is in items and is not the last one. An absent item gives index -1 and
     * returns items[0]; the last item throws IndexOutOfBoundsException.
     */
    private fun getNextItem(item: Item, currentState: BookProgressManagerState): Item {
        val index = currentState.items.indexOf(item)
        return currentState.items[index + 1]
    }

    /**
     * Builds a [ProgressFragment] from the page's start & end progress
     * 
     * [ProgressFragment] config depends on confirmation mode:
     * - For unconfirmed pages an instance of [ProgressFragment.FullProgressFragment.InDocumentProgressFragment]
     *   is produced.
     * - For confirmed pages one [ProgressFragment.FullProgressFragment.InItemProgressFragment] is produced
     *   per Item the page spans; several of them are wrapped into
     *   [ProgressFragment.FullProgressFragment.InItemProgressFragmentBatch].
     *   
     * @return constructed [ProgressFragment] or null if no Item contains the start or end progress.
     */
    private fun buildProgressFragment(
        pageStartGlobalProgress: Double,
        pageEndGlobalProgress: Double,
        isConfirmed: Boolean,
        currentState: BookProgressManagerState
    ): ProgressFragment? {
        val startItem = findItemForProgress(pageStartGlobalProgress, currentState) ?: return null
        val pageStartItemProgress = startItem.normalizeProgress(pageStartGlobalProgress)
        val endItem = findItemForProgress(pageEndGlobalProgress, currentState) ?: return null
        val pageEndItemProgress = endItem.normalizeProgress(pageEndGlobalProgress)

        if (!isConfirmed) {
            val pageStartCfi = startItem.cfi
            val pageEndCfi = endItem.cfi
            return FullProgressFragment.InDocumentProgressFragment(
                pageStartGlobalProgress,
                pageStartItemProgress,
                pageEndGlobalProgress,
                pageEndItemProgress,
                pageStartCfi,
                pageEndCfi
            )
        }

        val fragments = mutableListOf<FullProgressFragment.InItemProgressFragment>()

        // Walks from startItem to endItem, one fragment per item the page touches. This needs
        // endItem at or after startItem. For example, page 0.48–0.53 over items [0.4, 0.5] and
        // [0.5, 0.6] gives 0.48..0.5 (in-item end 1.0), then 0.5..0.53 (in-item start 0.0).
        var current: Item? = startItem
        while (current != null) {
            // know and endKnow tell whether the page's own start or end falls in this item. Items
            // in between are covered from 0.0 to 1.0.
            val know = current == startItem
            val endKnow = current == endItem
            val progressStart = if (!know) current.progressRange.start else pageStartGlobalProgress
            val progressInItemStart = if (!know) 0.0 else pageStartItemProgress
            val progressEnd = if (!endKnow) current.progressRange.endInclusive else pageEndGlobalProgress
            val progressInItemEnd = if (!endKnow) 1.0 else pageEndItemProgress
            // Only a page lying wholly inside one item may use the size cache, so partial slices
            // never store a shorter length.
            val isFullPage = know && endKnow
            val sizeInColumns = computeItemProgressSize(
                item = current,
                progressSizeInItem = progressInItemEnd - progressInItemStart,
                isFullPage = isFullPage
            )
            fragments += FullProgressFragment.InItemProgressFragment(
                progressStart,
                progressInItemStart,
                progressEnd,
                progressInItemEnd,
                current.cfi,
                sizeInColumns
            )
            current = if (current != endItem) {
                getNextItem(current, currentState)
            } else {
                null
            }
        }

        require(fragments.isNotEmpty()) {
            "confirmed page must contain at least one progress fragment when calling this method"
        }

        // A single fragment is returned unwrapped rather than as a one-element batch.
        return if (fragments.size > 1) {
            FullProgressFragment.InItemProgressFragmentBatch(fragments)
        } else {
            fragments.first()
        }
    }

    /**
     * Estimates columns count of a chapter (Item)
     * 
     * Note: should be used with `isFullPage` set to `false` for partial pages.
     */
    private fun computeItemProgressSize(
        item: Item,
        progressSizeInItem: Double,
        isFullPage: Boolean
    ): Int {
        // The cache key is the item alone, so the first full-page size computed for an item is
        // reused for every later full page in it.
        val cached = if (isFullPage) fragmentSizeCache else null
        cached?.get(item)?.let { return it }
        // For example, a page covering 0.25 of an item with length 40 gives round(10.0) = 10.
        // Negative results are clamped to 0.
        val size = Math.round(progressSizeInItem * item.length)
        val value = size.toInt().coerceAtLeast(0)
        if (isFullPage) fragmentSizeCache[item] = value
        return value
    }

    override fun produceChanges(
        scrollInfo: ScrollInfo,
        currentState: BookProgressManagerState
    ): BookProgressChanges? {
        val progressFragment = buildProgressFragment(
            pageStartGlobalProgress = scrollInfo.progress,
            pageEndGlobalProgress = scrollInfo.pageEndProgress,
            isConfirmed = scrollInfo.isConfirmed,
            currentState = currentState
        ) ?: return null

        // The tolerance absorbs floating-point error, so a page end of 0.99995 still counts as the
        // last page.
        val isLastPage = abs(1.0 - scrollInfo.pageEndProgress) < 0.0001
        val pageNumerationState = scrollInfo.pageNumerationState
        val documentId = currentState.documentUuid
        val cfi = scrollInfo.cfi
        val confirmed = scrollInfo.isConfirmed
        val overscroll = scrollInfo.isOverscroll
        return BookProgressChanges(
            progressFragment = progressFragment,
            pageNumerationState = pageNumerationState,
            documentId = documentId,
            cfi = cfi,
            isLastPage = isLastPage,
            isConfirmed = confirmed,
            isOverscroll = overscroll
        )
    }

    /**
     * Both caches are keyed by Item and must be reset whenever the item list can change.
     */
    override fun clear() {
        cachedItem = null
        fragmentSizeCache.clear()
    }

    companion object
}
