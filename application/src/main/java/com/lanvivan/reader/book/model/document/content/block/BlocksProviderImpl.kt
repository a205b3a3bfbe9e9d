/*
 * Loads runs of content blocks from an EPUB spine around a chosen anchor, sized by how many
 * characters the caller wants before and after it. Each public entry point resolves an anchor to
 * an item index in the aggregated spine plus a block index inside that item. The anchor can be a
 * chapter tag, a relative CFI, an overall progress fraction or an existing block.
 * fetchBidirectional then takes blocks around the anchor inside its item and spills into
 * neighbouring items, through the recursive fetchBlocksBackward and fetchBlocksForward, until each
 * FetchInfo budget reaches zero or an end of the spine is hit. Blocks are fetched per item through
 * blockSource and returned in reading order.
 */
package com.lanvivan.reader.book.model.document.content.block

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.model.document.EpubSourceChangeable
import com.lanvivan.reader.book.model.document.ItemStorage
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.utils.findBlockByCfi

/**
 * Only epubSource is mutable, replaced through setEpubSource; itemStorage supplies the spine and
 * blockSource turns one Item into its list of blocks.
 */
class BlocksProviderImpl(
    private var epubSource: EpubSource,
    private val itemStorage: ItemStorage,
    private val blockSource: BlockSource,
) : BlockProvider, EpubSourceChangeable {

    private fun isEpubLoaded(): Boolean = epubSource.isValid()

    /**
     * Returns null while the current EPUB source is not valid; otherwise flattens the blocks of
     * every spine item in spine order. Unlike the other methods, it calls spine() without asking
     * to aggregate fragmented items.
     */
    override suspend fun getBookItemsWithBlocks(): List<Block>? {
        if (!isEpubLoaded()) {
            return null
        }

        val spine = itemStorage.spine()

        return spine.flatMap { blockSource.getBlocks(it) }
    }

    /**
     * Looks the item up by id in the aggregated spine and returns all of its blocks. An unknown id
     * throws IllegalArgumentException whose message lists every spine item; debugContent is
     * cleared on each item before they are turned into strings.
     */
    override suspend fun getBlocksForItem(itemId: String): List<Block> {
        val spine = itemStorage.spine(isNeedAggregateFragmentedItems = true)

        val itemIndex = spine.indexOfFirst { item -> item.id == itemId }
        if (itemIndex < 0) {
            spine.forEach { item -> item.debugContent = null }
            throw IllegalArgumentException("itemId = $itemId, available items = ${spine.map { item -> item.toString() }.joinToString("\n")}")
        }
        val item = spine[itemIndex]

        return blockSource.getBlocks(item)
    }

    /**
     * Anchors on the first block of the item whose paragraphs contain chapterTag, or on block 0
     * when the tag is null or not found, and fills the character budgets from options around it.
     * blocksContainChapter reports whether the tag was actually found, so callers can tell a real
     * chapter hit from the fallback start.
     */
    override suspend fun getBlocksFromChapter(
        itemId: String,
        chapterTag: String?,
        options: Document.LoadingCharactersOptions,
    ): BlockProvider.BlocksFromChapterResult {
        val items = itemStorage.spine(isNeedAggregateFragmentedItems = true)

        val itemIndex = items.indexOfFirst { item -> item.id == itemId }
        // An unknown item id clears debugContent on every item and then lists them in the
        // exception message.
        if (itemIndex < 0) {
            items.forEach { item -> item.debugContent = null }
            throw IllegalArgumentException("itemId = $itemId, available items = ${items.map { item -> item.toString() }.joinToString("\n")}")
        }

        val blocksFromItem = blockSource.getBlocks(items[itemIndex])
        // If null - request blocks from the first one
        val blockIndexByChapterTag =
            if (chapterTag != null) {
                // A blank tag throws inside findBlockByChapterTag. The index lookup by id cannot
                // miss, because the block was taken from this same list; with duplicate ids it
                // resolves to the first match.
                findBlockByChapterTag(chapterTag, blocksFromItem)?.let { block ->
                    blocksFromItem.indexOfFirst { it.id == block.id }.also { foundBlockIndex ->
                        require(foundBlockIndex >= 0) {
                            "block = $block, blocks = ${blocksFromItem.map { b -> b.copy(paragraphs = emptyList()).toString() }.joinToString("\n")}"
                        }
                    }
                }
            } else {
                null
            }.also { blockIndexInItem ->
                if (chapterTag != null && blockIndexInItem == null) {
                    val priority = Logger.Priority.WARNING
                    // Priority is checked before calling log, so the interpolated message is only
                    // built when warnings are enabled.
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            "BlocksProviderImpl",
                            "getBlocksFromChapter(): cant find chapterTag = $chapterTag, load from first block",
                            null,
                        )
                    }
                }
            }

        val fetchInfo =
            FetchInfo(
                charsNeedBackward = options.backward,
                charsNeedForward = options.forward,
            )
        val blocks =
            fetchBidirectional(
                blockIndex = blockIndexByChapterTag ?: 0,
                itemIndex = itemIndex,
                items = items,
                fetchInfo = fetchInfo,
            )

        return BlockProvider.BlocksFromChapterResult(
            blocks = blocks,
            blocksContainChapter = blockIndexByChapterTag != null,
        )
    }

    /**
     * Resolves the relative CFI to a block within the item via findBlockByCfi and fills the
     * budgets around that block. An unmatched CFI throws IllegalArgumentException listing the
     * item's blocks.
     */
    override suspend fun getBlocksFromCfi(
        itemId: String,
        relativeCfi: String,
        options: Document.LoadingCharactersOptions,
    ): List<Block> {
        val spine = itemStorage.spine(isNeedAggregateFragmentedItems = true)

        val itemIndex = spine.indexOfFirst { item -> item.id == itemId }
        if (itemIndex < 0) {
            spine.forEach { item -> item.debugContent = null }
            throw IllegalArgumentException("itemId = $itemId, available items = ${spine.map { item -> item.toString() }.joinToString("\n")}")
        }

        val blocksFromItem = blockSource.getBlocks(spine[itemIndex])
        val block = findBlockByCfi(relativeCfi, blocksFromItem)
            ?: throw IllegalArgumentException("relativeCfi = $relativeCfi, blocks = ${blocksFromItem.joinToString("\n")}")
        val blockIndex = blocksFromItem.indexOfFirst { blockFromItem ->
            blockFromItem.id == block.id
        }.also { idx ->
            require(idx >= 0) {
                "block = $block, blocks = ${blocksFromItem.map { b -> b.copy(paragraphs = emptyList()).toString() }.joinToString("\n")}"
            }
        }

        return fetchBidirectional(
            blockIndex = blockIndex,
            itemIndex = itemIndex,
            items = spine,
            fetchInfo = FetchInfo(
                charsNeedBackward = options.backward,
                charsNeedForward = options.forward,
            ),
        )
    }

    /**
     * Maps a whole-book fraction to an item and block through findProgressInBlockByProgress, then
     * fills the budgets around that block. The returned Double is the requested progress when the
     * covering item has blocks. Otherwise it is the start or end progress of the substitute block
     * chosen in a neighbouring item.
     */
    override suspend fun getBlocksFromProgress(
        progress: Double,
        options: Document.LoadingCharactersOptions,
    ): Pair<List<Block>, Double> {
        // Values outside 0.0..1.0, including NaN, fail the require.
        require(progress in 0.0..1.0) { "progress = $progress" }
        val items = itemStorage.spine(isNeedAggregateFragmentedItems = true)

        val progressInBlock = findProgressInBlockByProgress(progress, items)

        val blocks = fetchBidirectional(
            blockIndex = progressInBlock.blockIndex,
            itemIndex = progressInBlock.itemIndex,
            items = items,
            fetchInfo = FetchInfo(
                charsNeedBackward = options.backward,
                charsNeedForward = options.forward,
            ),
        )

        return Pair(blocks, progressInBlock.progress)
    }

    /**
     * Returns up to charsCount characters of blocks that follow block, continuing into later
     * items, and never includes block itself. Both the item and the block are located by id, and
     * require fails if either is absent; a charsCount of zero or less yields an empty list.
     */
    override suspend fun getBlocksForward(block: Block, charsCount: Int): List<Block> {
        val spine = itemStorage.spine(isNeedAggregateFragmentedItems = true)

        val itemIndexAtSpine = spine.indexOfFirst { it.id == block.itemId }.also { idx ->
            require(idx >= 0) {
                "Item from the block could not be found in spine! block = $block, available items = $spine"
            }
        }

        val blocksFromItem = blockSource.getBlocks(spine[itemIndexAtSpine])
        val blockIndexInItem = blocksFromItem.indexOfFirst {
            it.id == block.id
        }.also { idx ->
            require(idx >= 0) {
                "Block could not be found in item! block = $block, blocksFromItems = $blocksFromItem"
            }
        }
        // The backward budget is zero, so only the forward count matters; fetchBlocksForward
        // passes charsNeedBackward through unchanged.
        val fetchInfo = FetchInfo(charsNeedBackward = 0, charsNeedForward = charsCount)
        return when {
            fetchInfo.charsNeedForward > 0 -> {
                fetchBlocksForward(
                    // +1 to start right after block, but not with it
                    startFromBlockIndex = blockIndexInItem,
                    startFromItemIndex = itemIndexAtSpine,
                    isStartIndexInclusive = false,
                    items = spine,
                    fetchInfo = fetchInfo,
                ).blocks
            }
            else -> emptyList()
        }
    }

    /**
     * Mirrors getBlocksForward: collects the blocks preceding block, stopping at the start of the
     * spine, in reading order and without block itself.
     */
    override suspend fun getBlocksBackward(block: Block, charsCount: Int): List<Block> {
        val spine = itemStorage.spine(isNeedAggregateFragmentedItems = true)

        val itemIndexAtSpine = spine.indexOfFirst { it.id == block.itemId }.also { idx ->
            require(idx >= 0) {
                "Item from the block could not be found in spine! block = $block, available items = $spine"
            }
        }
        val blocksFromItem = blockSource.getBlocks(spine[itemIndexAtSpine])
        val blockIndexInItem = blocksFromItem.indexOfFirst {
            it.id == block.id
        }.also { idx ->
            require(idx >= 0) {
                "Block could not be found in item! block = $block, blocksFromItems = $blocksFromItem"
            }
        }
        val fetchInfo = FetchInfo(charsNeedBackward = charsCount, charsNeedForward = 0)
        return when {
            fetchInfo.charsNeedBackward > 0 -> {
                fetchBlocksBackward(
                    // start right before the block, not with it
                    startFromBlockIndex = blockIndexInItem,
                    startFromItemIndex = itemIndexAtSpine,
                    isStartIndexInclusive = false,
                    items = spine,
                    fetchInfo = fetchInfo,
                ).blocks
            }
            else -> emptyList()
        }
    }

    /**
     * Runs three steps in a fixed order: fetchBlocksMiddle spends the budgets inside the anchor
     * item, then leftover backward need is taken from earlier items and leftover forward need from
     * later ones. Example: with budgets 500/500 and the anchor in item 3, middle takes 300 chars
     * before and all 500 after, leaving 200 backward and 0 forward. fetchBlocksBackward then
     * starts at the last block of item 2, and the forward step is skipped.
     */
    private suspend fun fetchBidirectional(
        blockIndex: Int,
        itemIndex: Int,
        items: List<Item>,
        fetchInfo: FetchInfo,
    ): List<Block> {
        val (infoAfterMiddle, middleBlocks) = fetchBlocksMiddle(
            blockIndex = blockIndex,
            itemIndex = itemIndex,
            items = items,
            fetchInfo = fetchInfo,
        )
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.DEBUG,
                "BlocksProviderImpl",
                "fetchBidirectional(): fetchBlocksMiddle - infoAfterMiddle = $infoAfterMiddle, middleBlocks = ${middleBlocks.size}",
                null,
            )
        }

        val (infoAfterBackward, backwardBlocks) =
            when {
                // The itemIndex - 1 >= 0 guard keeps the start in range; at item 0,
                // fetchBlocksMiddle has already zeroed the backward need.
                infoAfterMiddle.charsNeedBackward > 0 && itemIndex - 1 >= 0 -> {
                    fetchBlocksBackward(
                        startFromBlockIndex = null,
                        startFromItemIndex = itemIndex - 1,
                        isStartIndexInclusive = true,
                        items = items,
                        fetchInfo = infoAfterMiddle,
                    )
                }
                else -> {
                    FetchResult(infoAfterMiddle, blocks = emptyList())
                }
            }
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.DEBUG,
                "BlocksProviderImpl",
                "fetchBidirectional(): fetchBlocksBackward - infoAfterBackward = $infoAfterBackward, backwardBlocks = ${backwardBlocks.size}",
                null,
            )
        }

        val (infoAfterForward, forwardBlocks) =
            when {
                // fetchBlocksMiddle zeroes charsNeedForward when the anchor is the last item, so
                // this branch is only taken when itemIndex + 1 exists in the spine.
                infoAfterMiddle.charsNeedForward > 0 && itemIndex <= items.size -> {
                    fetchBlocksForward(
                        startFromBlockIndex = null,
                        startFromItemIndex = itemIndex + 1,
                        isStartIndexInclusive = true,
                        items = items,
                        fetchInfo = infoAfterMiddle,
                    )
                }

                else -> {
                    FetchResult(infoAfterMiddle, blocks = emptyList())
                }
            }
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.DEBUG,
                "BlocksProviderImpl",
                "fetchBidirectional(): fetchBlocksForward - infoAfterForward = $infoAfterForward, forwardBlocks = ${forwardBlocks.size}",
                null,
            )
        }

        // Both recursive fetchers clear the remaining need when they reach an end of the spine, so
        // both values are expected to be zero here; require throws otherwise.
        require(infoAfterBackward.charsNeedBackward == 0 && infoAfterForward.charsNeedForward == 0) {
            "After data fetching chars in fetchBidirectional info should be empty. info = $infoAfterForward"
        }

        // The concatenation keeps reading order, because each part is already ordered and the
        // backward items precede the anchor item.
        return backwardBlocks + middleBlocks + forwardBlocks
    }

    /**
     * Walks blocks from a start position toward the beginning of one item, then recurses into the
     * previous item while backward need remains. A null startFromBlockIndex means the item's last
     * block, and an exclusive start begins one block earlier. So an exclusive start at 0 gives the
     * range -1 downTo 0, which is empty and moves straight to the previous item; an empty item
     * does the same.
     */
    private suspend fun fetchBlocksBackward(
        startFromBlockIndex: Int?,
        startFromItemIndex: Int,
        isStartIndexInclusive: Boolean,
        items: List<Item>,
        fetchInfo: FetchInfo,
    ): FetchResult {
        val blocksFromItems = blockSource.getBlocks(items[startFromItemIndex])
        var updatedCharsNeedBackward = fetchInfo.charsNeedBackward
        val updatedBlocksBackward = mutableListOf<Block>()

        val mappedStartFromBlockIndex = (startFromBlockIndex ?: blocksFromItems.lastIndex).let { index ->
            if (isStartIndexInclusive) {
                index
            } else {
                index - 1
            }
        }
        // Each block reached is taken whole while need is positive, so the result can overshoot.
        // Example: need 100 with blocks of length 40 then 80 from the end gives 60, then max(-20,
        // 0) = 0, and later blocks are skipped. Prepending keeps reading order.
        for (blockIndex in mappedStartFromBlockIndex downTo 0) {
            val block = blocksFromItems[blockIndex]
            if (updatedCharsNeedBackward > 0) {
                updatedBlocksBackward.add(0, block)
                updatedCharsNeedBackward = (updatedCharsNeedBackward - block.textLength).coerceAtLeast(0)
            }
        }

        // Reaching item 0 with need left ends the search; this also guarantees the recursion below
        // never asks for item -1.
        if (startFromItemIndex == 0 && updatedCharsNeedBackward > 0) {
            updatedCharsNeedBackward = 0
        }

        val updatedFetchInfo =
            FetchInfo(
                charsNeedBackward = updatedCharsNeedBackward,
                charsNeedForward = fetchInfo.charsNeedForward,
            )

        // Blocks from earlier items are placed before this item's blocks, so the combined list
        // stays in reading order.
        return if (updatedCharsNeedBackward <= 0) {
            FetchResult(
                fetchInfo = updatedFetchInfo,
                blocks = updatedBlocksBackward,
            )
        } else {
            val result =
                fetchBlocksBackward(
                    startFromBlockIndex = null,
                    startFromItemIndex = startFromItemIndex - 1,
                    isStartIndexInclusive = true,
                    items = items,
                    fetchInfo = updatedFetchInfo,
                )

            FetchResult(
                fetchInfo = result.fetchInfo,
                blocks = result.blocks + updatedBlocksBackward,
            )
        }
    }

    /**
     * Forward counterpart: starts at block 0 of the item when startFromBlockIndex is null, or one
     * past the given index when exclusive, and recurses into the next item while forward need
     * remains. Example: an exclusive start at the last block of a 5-block item maps to 5, which
     * passes the require and yields an empty range.
     */
    private suspend fun fetchBlocksForward(
        startFromBlockIndex: Int?,
        startFromItemIndex: Int,
        isStartIndexInclusive: Boolean,
        items: List<Item>,
        fetchInfo: FetchInfo,
    ): FetchResult {
        val blocks = blockSource.getBlocks(items[startFromItemIndex])
        var updatedCharsNeedForward = fetchInfo.charsNeedForward
        val updatedBlocksForward = mutableListOf<Block>()

        val mappedStartFromBlockIndex =
            (startFromBlockIndex ?: 0).let { index ->
                if (isStartIndexInclusive) {
                    index
                } else {
                    index + 1
                }
            }

        // Allowing an index equal to blocks.size makes starting after the final block valid;
        // anything beyond that throws.
        require(mappedStartFromBlockIndex <= blocks.size) {
            "mappedStartFromBlockIndex should be less than blocks count. mappedStartFromBlockIndex = $mappedStartFromBlockIndex,blocks.size = ${blocks.size}"
        }

        for (blockIndex in mappedStartFromBlockIndex until blocks.size) {
            val block = blocks[blockIndex]

            if (updatedCharsNeedForward > 0) {
                updatedBlocksForward.add(block)
                // coerceIn(0, null) clamps only the lower bound, the same as coerceAtLeast(0) in
                // the backward walk.
                updatedCharsNeedForward = (updatedCharsNeedForward - block.textLength).coerceIn(0, null)
            }
        }

        // At the last spine item, leftover need is dropped, which stops the recursion before
        // items.lastIndex + 1 is read.
        if (startFromItemIndex == items.lastIndex &&
            updatedCharsNeedForward > 0
        ) {
            updatedCharsNeedForward = 0
        }

        val updatedFetchInfo =
            FetchInfo(
                charsNeedBackward = fetchInfo.charsNeedBackward,
                charsNeedForward = updatedCharsNeedForward,
            )

        // Blocks from later items are appended after this item's blocks.
        return if (updatedCharsNeedForward == 0) {
            FetchResult(
                fetchInfo = updatedFetchInfo,
                blocks = updatedBlocksForward,
            )
        } else {
            val result =
                fetchBlocksForward(
                    startFromBlockIndex = null,
                    startFromItemIndex = startFromItemIndex + 1,
                    isStartIndexInclusive = true,
                    items = items,
                    fetchInfo = updatedFetchInfo,
                )
            FetchResult(
                fetchInfo = result.fetchInfo,
                blocks = updatedBlocksForward + result.blocks,
            )
        }
    }

    /**
     * Spends both budgets inside the anchor item: blocks before blockIndex are taken
     * nearest-first, and blocks after it are taken in order. The anchor block is always included
     * without being charged to either budget. blockIndex must be a valid index into the item's
     * blocks, because subList and the final lookup depend on it.
     */
    private suspend fun fetchBlocksMiddle(
        blockIndex: Int,
        itemIndex: Int,
        items: List<Item>,
        fetchInfo: FetchInfo,
    ): FetchResult {
        val item = items[itemIndex]
        var updatedCharsNeedBackward = fetchInfo.charsNeedBackward
        val blocksFromItem = blockSource.getBlocks(item)
        val blocksFromBlockIndexBackward = blocksFromItem.subList(0, blockIndex)
        val updatedBlocksBackward = mutableListOf<Block>()
        // Reversed iteration starts next to the anchor. Example: with need 100 and earlier blocks
        // of lengths 30, 50, 40, it takes 40, then 50, then 30 and ends with need 0; prepending
        // restores the order 30, 50, 40.
        for (block in blocksFromBlockIndexBackward.asReversed()) {
            if (updatedCharsNeedBackward > 0) {
                updatedBlocksBackward.add(0, block)
                updatedCharsNeedBackward = (updatedCharsNeedBackward - block.textLength).coerceIn(0, null)
            }
        }

        var updatedCharsNeedForward = fetchInfo.charsNeedForward
        val blocksFromBlockIndexForward = blocksFromItem.subList(blockIndex + 1, blocksFromItem.size)
        val updatedBlocksForward = mutableListOf<Block>()
        for (block in blocksFromBlockIndexForward) {
            if (updatedCharsNeedForward > 0) {
                updatedBlocksForward.add(block)
                updatedCharsNeedForward = (updatedCharsNeedForward - block.textLength).coerceIn(0, null)
            }
        }

        // Needs that cannot be met past either end of the spine are reset to zero, which lets
        // fetchBidirectional skip the outward fetches at the edges.
        if (itemIndex == 0 && updatedCharsNeedBackward > 0) {
            updatedCharsNeedBackward = 0
        }

        if (itemIndex == items.lastIndex &&
            updatedCharsNeedForward > 0
        ) {
            updatedCharsNeedForward = 0
        }

        val updatedFetchInfo =
            FetchInfo(
                charsNeedBackward = updatedCharsNeedBackward,
                charsNeedForward = updatedCharsNeedForward,
            )

        val blocks = updatedBlocksBackward + blocksFromItem[blockIndex] + updatedBlocksForward
        return FetchResult(updatedFetchInfo, blocks)
    }

    /**
     * Returns the first item whose progressRange contains progress. If none does, debugContent is
     * cleared on all items and an IllegalArgumentException lists them.
     */
    private fun findItemIndexByProgress(progress: Double, items: List<Item>): Int =
        items.indexOfFirst { item ->
            progress in item.progressRange
        }.also { idx ->
            if (idx < 0) {
                items.forEach { it.debugContent = null }
                throw IllegalArgumentException("progress = $progress, items = ${items.joinToString("\n")}")
            }
        }

    /**
     * Returns the first block whose progressRange contains progress; when none matches, require
     * fails and lists the blocks without their paragraphs.
     */
    private fun findBlockIndexByProgress(progress: Double, blocks: List<Block>): Int =
        blocks.indexOfFirst { block ->
            progress in block.progressRange
        }.also { idx ->
            require(idx >= 0) {
                "progress = $progress, blocks = ${blocks.map { b -> b.copy(paragraphs = emptyList()).toString() }.joinToString("\n")}"
            }
        }

    /**
     * Finds the item covering progress; if it has blocks, the block covering progress is used and
     * progress is kept as given. Otherwise it searches outward one step at a time, trying the next
     * item before the previous one at each distance.
     */
    private suspend fun findProgressInBlockByProgress(progress: Double, items: List<Item>): ProgressInBlock {
        val itemIndex = findItemIndexByProgress(progress, items)

        val item = items[itemIndex]

        blockSource.getBlocks(item).let { blocks ->
            // The item itself has blocks, so use the given progress and the found item index
            if (blocks.isNotEmpty()) {
                val blockIndex = findBlockIndexByProgress(progress, blocks)

                return ProgressInBlock(
                    progress = progress,
                    itemIndex = itemIndex,
                    blockIndex = blockIndex,
                )
            }
        }

        // Example: if item 4 is empty, distance 1 checks item 5 and then item 3, distance 2 checks
        // item 6 and then item 2, and so on until both positions leave the spine.
        var lookAheadPosition = itemIndex + 1
        var lookBehindPosition = itemIndex - 1

        // While we haven't checked forward and backward we continue to loop
        // times count depends on items count and direction
        while (lookAheadPosition < items.size || 0 <= lookBehindPosition) {
            val blocksAhead = items.getOrNull(lookAheadPosition)?.let { item ->
                blockSource.getBlocks(item)
            }

            // Firstly we try to get blocks ahead of the `itemIndex`
            if (blocksAhead != null && blocksAhead.isNotEmpty()) {
                // If we found first item with blocks - we use earliest block to show
                val block = blocksAhead.first()

                // The itemIndex expression equals lookAheadPosition; progress moves to the start
                // of that item's first block.
                return ProgressInBlock(
                    progress = block.startProgress,
                    itemIndex = itemIndex + (lookAheadPosition - itemIndex),
                    blockIndex = 0,
                )
            }

            val blocksBehind = items.getOrNull(lookBehindPosition)?.let { item ->
                blockSource.getBlocks(item)
            }

            // Secondary we try to get blocks behind the `itemIndex`
            if (blocksBehind != null && blocksBehind.isNotEmpty()) {
                // If we found first item with blocks - we use latest block to show
                val block = blocksBehind.last()

                // The itemIndex expression equals lookBehindPosition; progress moves to the end of
                // that item's last block, and blockIndex points at that block.
                return ProgressInBlock(
                    progress = block.endProgress,
                    itemIndex = itemIndex - (itemIndex - lookBehindPosition),
                    blockIndex = blocksBehind.lastIndex,
                )
            }

            // Shift positions if there is no blocks found
            lookAheadPosition++
            lookBehindPosition--
        }

        // Reached only when the covering item and every other item in the spine have no blocks.
        error("None of provided items contains blocks")
    }

    /**
     * Check if received block has {@param chapterTag} in plain text representation
     */
    private fun findBlockByChapterTag(chapterTag: String, blocks: List<Block>): Block? = when {
        // A blank tag is rejected. Otherwise, each block's paragraphs are searched for the tag as
        // a substring, and the first matching block in list order is returned.
        chapterTag.isBlank() -> throw IllegalArgumentException("chapterTag should not be blank, chapterTag = $chapterTag")
        else -> {
            blocks.find { block ->
                block.paragraphs.any { paragraph ->
                    paragraph.contains(chapterTag)
                }
            }
        }
    }

    /**
     * The new source only affects isEpubLoaded, and so only getBookItemsWithBlocks; the other
     * methods read the spine from itemStorage.
     */
    override fun setEpubSource(epubSource: EpubSource) {
        this.epubSource = epubSource
    }

    companion object

    /**
     * Pairs the budgets left after a fetch step with the blocks that step collected.
     */
    private data class FetchResult(val fetchInfo: FetchInfo, val blocks: List<Block>)

    /**
     * Remaining characters still wanted on each side of the anchor; fetch steps return a new
     * instance instead of changing an existing one.
     */
    data class FetchInfo(
        val charsNeedBackward: Int,
        val charsNeedForward: Int,
    )

    /**
     * Anchor resolved from a progress fraction: the item index in the spine, the block index in
     * that item, and the progress value to report back.
     */
    private data class ProgressInBlock(
        val progress: Double,
        val itemIndex: Int,
        val blockIndex: Int,
    )
}
