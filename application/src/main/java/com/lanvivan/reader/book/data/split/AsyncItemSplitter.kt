/*
 * Splits an item's HTML body into blocks of about a target character count and spreads the work
 * across threads. split parses the HTML with Jsoup and asks the delimiter for element index
 * ranges. It runs one task per range on a fixed pool and waits on a latch until every task has
 * stored its part in its own array slot. It then hands the parts, in range order, to the merger.
 * Each task walks its range, gathering elements until the symbol count reaches the target, and
 * collects footnote containers separately.
 */
package com.lanvivan.reader.book.data.split

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.ItemLayoutParams
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

/**
 * isAppendingAttrsNeeded decides whether each element is tagged with its block and item ids before
 * its HTML is captured.
 */
class AsyncItemSplitter(
    private val merger: IBlocksMerger,
    private val delimiter: IComputeThreadPartDelimiter,
    private val isAppendingAttrsNeeded : Boolean = true
) : ItemSplitter {

    /**
     * Blocks the calling thread until all parts finish. The desired character count is a minimum
     * per block, not a cap.
     */
    override fun split(item: Item, preferredNumberOfThreads: Int, desiredNumberOfCharactersInBlock: Int): BlocksWithRelatedData {

        val arrayPartOfBlocks: Array<TempBlocksWithRelatedData?>

        val itemBody = item.content

        require(!itemBody.isNullOrEmpty()) {
            "item.content must be not empty!"
        }

        require(preferredNumberOfThreads > 0) {
            "preferredNumberOfThreads must be positive! ($preferredNumberOfThreads)"
        }

        require(desiredNumberOfCharactersInBlock > 0) {
            "desiredNumberOfCharactersInBlock must be positive! ($desiredNumberOfCharactersInBlock)"
        }

        val document = Jsoup.parse(itemBody)

        val body = document.body()
        val textHtml = document.head().toString()
        val elements = body.children()

        // The head markup of the document is carried as the chapter layout parameter.
        val itemLayoutParams = ItemLayoutParams(itemUuid = item.id, chapter = textHtml)

        // Only the direct children of body are units for splitting, so a body with no child
        // elements returns the shared empty result.
        if (elements.isEmpty()) {
            warning("AsyncItemSplitter"){
                "split() item with empty body: $item"
            }
            return EMPTY_BLOCKS
        }

        // textLength is the length of the raw HTML string, markup included.
        val splitRanges = delimiter.computeThreadParts(
            elements = elements,
            textLength = itemBody.length,
            desiredNumberOfCharactersInBlock = desiredNumberOfCharactersInBlock,
            preferredNumberOfThreads = preferredNumberOfThreads
        )

        arrayPartOfBlocks = arrayOfNulls<TempBlocksWithRelatedData>(splitRanges.size)
        val countDownLatch = CountDownLatch(splitRanges.size)

        // One thread per range; the pool is created on each call and shut down once the latch
        // opens.
        val executorService = Executors.newFixedThreadPool(splitRanges.size)

        splitRanges.forEachIndexed { index, range ->
            debug("test_thread") {
                "${item.id}, executorService.execute() ${Thread.currentThread()}"
            }
            executorService.execute {
                splitPartTask(
                    arrayPartOfBlocks,
                    index,
                    this,
                    item,
                    elements,
                    range,
                    desiredNumberOfCharactersInBlock,
                    countDownLatch
                )
            }
        }

        // Each slot is written by a different thread. The happens-before edge from countDown to
        // await makes those writes visible here.
        countDownLatch.await()
        debug("test_thread") {
            "${item.id}, executorService.shutdown() ${Thread.currentThread()} \n"
        }
        executorService.shutdown()

        // The parts keep range order, and the merger turns that order into progress positions.
        return merger.merge(
            item.id,
            item.progressRange.start.toDouble(),
            item.progressRange.endInclusive.toDouble(),
            arrayPartOfBlocks.filterNotNull(),
            itemLayoutParams
        )
    }

    private fun splitPartTask(
        arrayPartOfBlocks: Array<TempBlocksWithRelatedData?>,
        index: Int,
        splitter: AsyncItemSplitter,
        item: Item,
        elements: Elements,
        range: IntRange,
        desiredNumberOfCharactersInBlock: Int,
        countDownLatch: CountDownLatch
    ) {
        arrayPartOfBlocks[index] = splitter.splitPart(
            item.id,
            elements,
            range.first,
            range.last,
            desiredNumberOfCharactersInBlock
        )

        // countDown comes only after the slot is written, so the waiting thread never sees a part
        // that is still being filled.
        countDownLatch.countDown()
    }


    private fun splitPart(
        itemUuid: String,
        elements: Elements,
        indexFrom: Int,
        indexToExclusive: Int,
        minCharactersInBlock: Int
    ): TempBlocksWithRelatedData {

        val resultListOfBlocks = mutableListOf<TempBlock>()
        val footnotes = mutableListOf<TempFootnote>()
        var currentElements = arrayListOf<String>()
        var bloceksHtmlTags = mutableListOf<String>()

        // The first block is named after indexFrom. Each later block is named after the element
        // that follows the previous block's last element.
        var currentBlock = makeBlockUuid(itemUuid, indexFrom)

        var totalSymbols = 0
        var currentBlockSymbols = 0
        for (i in indexFrom until indexToExclusive) {

            val element: Element = elements[i]

            // A footnote container adds no symbols and no HTML to the current block. It can still
            // close the block when it is the last element in the range.
            if (element.hasClass("footnotes")) {
                val newFootnotes = collectFootnotes(element)
                footnotes.addAll(newFootnotes)
            } else {
                // The tag names of elements with class footnote travel with the block alongside
                // its HTML.
                if(element.hasClass("footnote")){
                    bloceksHtmlTags.add(element.tagName())
                }
                // The attributes are set before outerHtml is taken, so they appear in the stored
                // HTML.
                if(isAppendingAttrsNeeded) {
                    element.attr("blockuuid", currentBlock)
                    element.attr("itemuuid", itemUuid)
                }

                val numberOfSymbolsInElement = countSymbols(element)

                currentBlockSymbols += numberOfSymbolsInElement

                val elementHtml = element.outerHtml()
                currentElements.add(elementHtml)
            }

            // A block closes when it reaches the minimum or at the last index of the range. For
            // example, with a minimum of 500 and elements of 300, 300 and 100 symbols, the first
            // block takes two elements (600) and the last block takes the remaining 100.
            if (currentBlockSymbols >= minCharactersInBlock
                || i == indexToExclusive - 1
            ) {
                val newBlock = TempBlock(
                    currentBlock,
                    currentElements,
                    currentBlockSymbols,
                    bloceksHtmlTags
                )

                resultListOfBlocks.add(newBlock)
                totalSymbols += currentBlockSymbols
                currentBlockSymbols = 0
                currentElements = arrayListOf()
                bloceksHtmlTags = mutableListOf()

                // i + 1 is the index of the first element of the next block.
                currentBlock = makeBlockUuid(itemUuid, i + 1)
            }
        }

        // This happens when the range holds only footnote containers or elements with no text.
        if (totalSymbols == 0) {
            warning("AsyncItemSplitter") {
                "splitPart(): totalSymbols == 0"
            }
        }

        return TempBlocksWithRelatedData(totalSymbols, resultListOfBlocks, footnotes)
    }


    /**
     * Collects only direct children with class footnote-content, keeping each one's id attribute
     * and inner HTML.
     */
    private fun collectFootnotes(element: Element): List<TempFootnote> {
        val footnotes = mutableListOf<TempFootnote>()
        val elements = element.children()
        for (el in elements) {
            if (el.hasClass("footnote-content")) {
                val id = el.id()
                val footHtml = el.html()
                footnotes.add(TempFootnote(id, footHtml))
            }
        }
        return footnotes
    }


    /**
     * Adds the element's own text to the recursive counts of its children. ownText leaves out
     * child text, so no character is counted twice.
     */
    private fun countSymbols(element: Element): Int {
        // An element with an image is weighted as a fixed number of characters
        if (containsImage(element)) {
            // The weight replaces the element's whole text count. A deeper image is counted when
            // the recursion reaches its parent, which then returns 8000.
            return 8000
        }
        var totalNumberOfSymbols = 0
        val textOfThisElement = element.ownText()
        totalNumberOfSymbols += textOfThisElement.count()

        val children = element.children()
        return totalNumberOfSymbols + children.map {
            countSymbols(it)
        }.sum()
    }

    private fun containsImage(element: Element): Boolean =
        isImage(element) || element.children().any { el -> isImage(el) }


    private fun isImage(element: Element): Boolean = element.tagName() == "img"


    private inline fun debug(tag: String, message: () -> String) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, tag, message(), null)
        }
    }

    private inline fun warning(tag: String, message: () -> String) {
        val priority = Logger.Priority.WARNING
        if (priority >= Logger.minPriority) {
            Logger.log(priority, tag, message(), null)
        }
    }


    companion object{
        /**
         * For example, item id "abc" and element index 12 give "abc_12".
         */
        private fun makeBlockUuid(itemUuid: String, fromElement: Int) : String =
            "${itemUuid}_${fromElement}"

        /**
         * One shared instance, returned whenever a body has no child elements.
         */
        private val EMPTY_BLOCKS = BlocksWithRelatedData.getEmpty()
    }
}
