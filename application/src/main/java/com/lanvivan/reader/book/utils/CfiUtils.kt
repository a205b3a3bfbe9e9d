package com.lanvivan.reader.book.utils

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.model.userBookmark.ReaderBookmark
import java.util.regex.Pattern
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

/**
 * @return the range part of the cfi without its spine prefix, or null if the cfi doesn't match
 */
internal fun extractRangeCfi(cfi: String): String? {
    // Groups: 1 is the item step after the spine step, 2 is the whole range, 3 and 4 are the start
    // and end paragraph node numbers. The pattern is anchored, so a cfi without the spine prefix
    // never matches.
    val pattern = "^/\\d+/(\\d+)!/?,(/2/4/(\\d+)[^ ]*,/2/4/(\\d+)[^ ]*)$"
    Pattern.compile(pattern).let { patternObject ->
        val matcher = patternObject.matcher(cfi)
        if (matcher.find()) {
            return@extractRangeCfi matcher.group(2)
        }
        return@extractRangeCfi null
    }
}

/**
@param pointCfiItems - spine node number and start paragraph node number of the point
@param rangeStartCfiItems - spine node number and start paragraph node number of the range
@param rangeEndCfiItems - spine node number and end paragraph node number of the range
@param numberOfItemPosition - index of the items that are compared
@return the result of point to range comparison: -1 (point is before range), 0 (point is in range), 1 (point is after range)
 */
private fun comparePointToRange(
    pointCfiItems: Array<Int>,
    rangeStartCfiItems: Array<Int>,
    rangeEndCfiItems: Array<Int>,
    numberOfItemPosition: Int
): Int {
    // The spine step is compared first, then the paragraph node. Example: point [4, 10] against
    // range [4, 6]..[4, 12] gives 0, and point [4, 14] gives 1.
    return if (pointCfiItems[numberOfItemPosition] < rangeStartCfiItems[numberOfItemPosition]) {
        -1
    } else if (pointCfiItems[numberOfItemPosition] > rangeEndCfiItems[numberOfItemPosition]) {
        1
    } else if (pointCfiItems.size - 1 == numberOfItemPosition) {
        0
    } else {
        comparePointToRange(
            pointCfiItems,
            rangeStartCfiItems,
            rangeEndCfiItems,
            numberOfItemPosition + 1
        )
    }
}

internal fun Marker.rebaseMarkerCfi(blocks: List<Block>, itemId: String): Marker {
    return this.copy(cfi = rebaseCfi(cfi, blocks, itemId))
}

internal fun ReaderBookmark.rebaseBookmarkCfi(blocks: List<Block>, itemId: String): ReaderBookmark {
    return this.copy(cfi = rebaseCfi(this.cfi, blocks, itemId))
}

/**
 * Shifts both paragraph node numbers of the range by the item's paragraph offset
 * minus the paragraph nodes of the blocks before the item's block.
 */
internal fun rebaseCfi(cfi: String, blocks: List<Block>, itemId: String): String {
    // Not anchored at the start, so this matches with or without the spine prefix.
    val pattern = "(/2/4/(\\d+)[^ ]*,/2/4/(\\d+)[^ ]*)$"
    Pattern.compile(pattern).let { matcher ->
        val matchResult = matcher.matcher(cfi)

        if (!matchResult.find()) {
            throw IllegalArgumentException("Wrong cfi format, cfi = $cfi")
        }

        // itemId must belong to a block in blocks. Otherwise index is -1 and blocks[index] throws
        // IndexOutOfBoundsException.
        val index = blocks.indexOfFirst { block -> block.itemId == itemId }
        var paragraphNodesNumbersBefore = 0
        for (i in 0 until index) {
            // Each paragraph takes two node numbers, the way buildCfi numbers them: elements get
            // even numbers, the nodes between them odd.
            paragraphNodesNumbersBefore += blocks[i].paragraphs.size * 2
        }

        val itemIdParagraphOffset = blocks[index].paragraphOffset * 2

        // Example: blocks before hold 3 + 2 paragraphs (10 nodes) and paragraphOffset is 4 (8
        // nodes), so node 14 becomes 14 - 10 + 8 = 12.
        val x = matchResult.group(2).toInt() - paragraphNodesNumbersBefore + itemIdParagraphOffset
        val y = matchResult.group(3).toInt() - paragraphNodesNumbersBefore + itemIdParagraphOffset
        // Group 3 is replaced first because it lies later in the string. Replacing group 2 first
        // could change the length and move group 3's indices.
        return@rebaseCfi cfi.replaceRange(
            startIndex = matchResult.start(3),
            endIndex = matchResult.end(3),
            replacement = y.toString()
        ).toString().replaceRange(
            startIndex = matchResult.start(2),
            endIndex = matchResult.end(2),
            replacement = x.toString()
        ).toString()
    }
}

internal fun buildCfi(document: Document, nodeBase: Node, offset: Int): String {
    var fragment: Node = nodeBase
    val cfi = StringBuilder()
    while (fragment != document) {
        // A node with no parent ends the walk, so the path covers only the steps gathered so far.
        val parent: Node = fragment.parent() ?: break
        var ix = 1
        var n: Node? = parent.childNode(0)
        while (n is Node) {
            // elements get even numbers, other nodes share the odd number between them
            if (ix % 2 == 0) ix++
            if (n is Element) {
                ix++
            }
            if (n == fragment) {
                break
            }
            n = n.nextSibling()
        }

        // Steps are prepended because the walk goes from the node up to the document.
        cfi.insert(0, "/$ix")

        fragment = parent
    }
    return cfi.append(":$offset").toString()
}

/**
@param opf - content.opf as OPF org.w3c.dom.Document
 */
internal fun prefixCfiWithSpine(opf: org.w3c.dom.Document, cfi: String, itemId: String): String {
    val xpath = XPathFactory.newInstance().newXPath()
    // itemId is passed as an XPath variable instead of being concatenated into the expression
    xpath.setXPathVariableResolver { variableName ->
        if (variableName.localPart == "itemId") itemId else null
    }
    // preceding-sibling::* counts elements only, which fits the even element steps. Example:
    // metadata and manifest before the spine give count 2, so step 6.
    val spinePrecedingCountResult = xpath
        .evaluate(
            "count(/package/spine/preceding-sibling::*)",
            opf,
            XPathConstants.NUMBER
        ) as Double
    val spinePrecdingCount = spinePrecedingCountResult.toInt()

    // If no itemref matches, count() of the empty set is 0, which gives the same step as the first
    // item.
    val partPrecedingCountResult = xpath
        .evaluate(
        "count(/package/spine//itemref[@idref=\$itemId]/preceding-sibling::*)",
        opf,
        XPathConstants.NUMBER
        ) as Double
    val partPrecedingCount = partPrecedingCountResult.toInt()

    return "/${(spinePrecdingCount + 1) * 2}/${(partPrecedingCount + 1) * 2}!,$cfi"
}

internal fun Marker.findMarkerBlock(blocks: List<Block>): Block? {
    return findBlockByCfi(cfi, blocks)
}

internal fun ReaderBookmark.findBookmarkBlock(blocks: List<Block>): Block? {
    return findBlockByCfi(cfi, blocks)
}

/**
 * @return null - if paragraph node number is out of the paragraph nodes range of every block
 */
internal fun findBlockByCfi(cfi: String, blocks: List<Block>): Block? {
    val pattern = "(/2/4/(\\d+)[^ ]*,/2/4/(\\d+)[^ ]*)$"
    Pattern.compile(pattern).let { patternObject ->
        val matchResult = patternObject.matcher(cfi)
        if (matchResult.find().not()) {
            throw IllegalArgumentException("Wrong cfi format: $cfi")
        }
        val xNodeNumber = matchResult.group(2).toInt()

        // Here the paragraphs are counted, not the nodes, so the offset doubles them.
        var paragraphNodesNumbersBefore = 0
        blocks.forEach { block ->
            val blockOffset = paragraphNodesNumbersBefore * 2
            // A block covers the nodes (offset, offset + 2 * size]. Example: sizes 3 and 2 cover
            // 1..6 and 7..10, so node 8 is in the second block. Only the start node decides the
            // block.
            if (xNodeNumber > blockOffset
                && xNodeNumber <= blockOffset + block.paragraphs.size * 2
            ) {
                return block
            }
            paragraphNodesNumbersBefore += block.paragraphs.size
        }
        return null
    }
}

/**
 * @return null - if the cfi has no spine prefix
 */
internal fun Marker.markerSpineIndex(): Int? {
    return spineIndexFromCfi(cfi)
}

internal fun ReaderBookmark.bookmarkSpineIndex(): Int? {
    return spineIndexFromCfi(cfi)
}

internal fun spineIndexFromCfi(cfi: String): Int? {
    val spineIndexPattern = "^/\\d+/(\\d+)!/?,(/2/4/(\\d+)[^ ]*,/2/4/(\\d+)[^ ]*)$"
    return Pattern.compile(spineIndexPattern).let { patternObject ->
        val matchResult = patternObject.matcher(cfi).apply {
            if (find().not()) return null
        }

        // The spine step in a cfi is (spineIndex + 1) * 2
        val spineIndex = matchResult.group(1).toInt()
        // Example: step 8 gives 8 / 2 - 1 = 3.
        return@spineIndexFromCfi (spineIndex / 2) - 1
    }
}


/**
 * Only blocks of itemId count. The first block whose range (paragraphOffset*2, paragraphOffset*2 +
 * size*2] holds the node wins, and -1 means none.
 */
private fun findBlockIndex(blocks: List<Block>, itemId: String, nodePositionSecond: Int): Int {
    blocks.forEachIndexed { index, block ->
        if (block.itemId == itemId
            && block.paragraphOffset * 2 < nodePositionSecond
            && nodePositionSecond <= (block.paragraphOffset * 2 + block.paragraphs.size * 2)
        ) {
            return index
        }
    }
    return -1
}

/**
 * Compares the spine node number and the start paragraph node number of the point
 * with those of the range.
 * @param cfiPoint - cfi of the point
 * @param cfiRange - cfi of the range
 * @return the result of cfiPoint to cfiRange comparison: -1 (point is before range), 0 (point is in range), 1 (point is after range)
 */
internal fun comparePointWithRange(cfiPoint: String, cfiRange: String): Int {
    val pattern = "^/\\d+/(\\d+)!/?,(/2/4/(\\d+)[^ ]*,/2/4/(\\d+)[^ ]*)$"

    val pointGroups = Pattern.compile(pattern).let { patternObject ->
        patternObject.matcher(cfiPoint).apply {
            if (find().not()) {
                throw IllegalArgumentException("Wrong cfiPoint format: $cfiPoint")
            }
        }
    }
    val rangeGroups = Pattern.compile(pattern).let { patternObject ->
        patternObject.matcher(cfiRange).apply {
            if (find().not()) {
                throw IllegalArgumentException("Wrong cfiRange format: $cfiRange")
            }
        }
    }

    // Start and end share the range's spine step. Text after each paragraph node number is
    // ignored, as is the point's end node.
    val rangeStartCfiItems = arrayOf(rangeGroups.group(1).toInt(), rangeGroups.group(3).toInt())
    val rangeEndCfiItems = arrayOf(rangeGroups.group(1).toInt(), rangeGroups.group(4).toInt())
    val pointCfiItems = arrayOf(pointGroups.group(1).toInt(), pointGroups.group(3).toInt())

    return comparePointToRange(pointCfiItems, rangeStartCfiItems, rangeEndCfiItems, 0)
}

/**
 * Only the range part is kept. The result is null when normalizeCfi fails.
 */
internal fun Marker.normalizeMarkerCfi(blocks: List<Block>, itemId: String): Marker? {
    return normalizeCfi(cfi, blocks, itemId)?.let { normalizedCfi ->
        extractRangeCfi(normalizedCfi)?.let { cfi ->
            this.copy(cfi = cfi)
        }
    }
}

internal fun ReaderBookmark.normalizeBookmarkCfi(
    blocks: List<Block>,
    itemId: String
): ReaderBookmark? {
    return normalizeCfi(cfi, blocks, itemId)?.let { normalizedCfi ->
        extractRangeCfi(normalizedCfi)?.let { cfi ->
            this.copy(cfi = cfi)
        }
    }
}

/**
 * Shifts both paragraph node numbers of the range by the paragraph nodes of the blocks
 * before the block that holds the node, minus that block's paragraph offset.
 * @return null - if the cfi doesn't match or no block holds one of the nodes
 */
internal fun normalizeCfi(
    cfi: String,
    blocks: List<Block>,
    itemId: String
): String? {
    val pattern = "^/\\d+/(\\d+)!/?,(/2/4/(\\d+)[^ ]*,/2/4/(\\d+)[^ ]*)$"

    val matchResult = Pattern.compile(pattern).matcher(cfi).apply {
        if (find().not()) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "CfiUtils.kt", "normalize(): matcher could not find pattern, cfi = $cfi", null)
            }
            return null
        }
    }

    // The end node is replaced first so that group 3's indices still hold for the second replace.
    // Each node finds its own block.
    return run {
        val nodePositionSecond = matchResult.group(4).toInt()
        val index =
            findBlockIndex(blocks, itemId, nodePositionSecond).takeIf { it >= 0 } ?: run {
                logBlockNotFound(blocks, cfi, itemId, nodePositionSecond, isFirst = false)
                return null
            }
        var paragraphNodesNumbersBefore = 0
        for (i in 0 until index) {
            paragraphNodesNumbersBefore += blocks[i].paragraphs.size * 2
        }

        val itemIdParagraphOffset = blocks[index].paragraphOffset * 2

        // This is the inverse of rebaseCfi. Example: node 12 with 10 nodes before and offset 8
        // gives 12 + 10 - 8 = 14.
        val y = nodePositionSecond + paragraphNodesNumbersBefore - itemIdParagraphOffset
        return@run cfi.replaceRange(
            startIndex = matchResult.start(4),
            endIndex = matchResult.end(4),
            y.toString()
        ).toString()
    }.run {
        val nodePositionFirst = matchResult.group(3).toInt()
        val index = findBlockIndex(blocks, itemId, nodePositionFirst).takeIf { it >= 0 } ?: run {
            logBlockNotFound(blocks, cfi, itemId, nodePositionFirst, isFirst = true)
            return null
        }

        var paragraphNodesNumbersBefore = 0
        for (i in 0 until index) {
            paragraphNodesNumbersBefore += blocks[i].paragraphs.size * 2
        }

        val itemIdParagraphOffset = blocks[index].paragraphOffset * 2

        val x = nodePositionFirst + paragraphNodesNumbersBefore - itemIdParagraphOffset

        return@run this.replaceRange(
            startIndex = matchResult.start(3),
            endIndex = matchResult.end(3),
            x.toString()
        ).toString()
    }
}

private fun logBlockNotFound(
    blocks: List<Block>,
    cfi: String,
    itemId: String,
    nodePositionSecond: Int,
    isFirst: Boolean
) {
    val blocksInfo = blocks.joinToString {
        "Block(id = ${it.id},itemId = ${it.itemId}," +
                "paragraph range = ${it.paragraphOffset * 2}..${it.paragraphOffset * 2 + it.paragraphs.size * 2})"
    }
    val priority = Logger.Priority.WARNING
    if (priority >= Logger.minPriority) {
        Logger.log(
            priority,
            "CfiUtils.kt",
            "normalize(): could not find block by cfi,\n" +
                    "cfi = $cfi\n" +
                    "blocksInfo = $blocksInfo\n" +
                    "nodePositionSecond = $nodePositionSecond\n" +
                    "itemId = $itemId,\n" +
                    "isFirst = $isFirst",
            null
        )
    }
}

/**
 * Unlike extractRangeCfi, a cfi that doesn't match is returned unchanged instead of null.
 */
internal fun String.removeSpinePrefix(): String {
    val pattern = "^/\\d+/(\\d+)!/?,(/2/4/(\\d+)[^ ]*,/2/4/(\\d+)[^ ]*)$"
    return Pattern.compile(pattern).let { patternObject ->
        val matchResult = patternObject.matcher(this)
        if (matchResult.find()) {
            matchResult.group(2)
        } else {
            this
        }
    }
}

internal fun Marker.removeMarkerSpinePrefix(): Marker {
    return copy(cfi = cfi.removeSpinePrefix())
}

/**
 * The cfi in the numbering of the chunk's blocks of item [itemId], or null when no block holds it.
 */
internal fun resolveCfiInBlocks(cfi: String, blocks: List<Block>, itemId: String): String? =
    normalizeCfi(cfi, blocks, itemId)

internal fun toRangeCfi(cfi: String): String = cfi.removeSpinePrefix()
