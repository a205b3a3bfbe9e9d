/*
 * Runs AsyncItemSplitter with a real BlockMerger and ComputeThreadPartDelimiter on a one-chapter
 * item that spans 0.2 to 0.6 of the book. split takes the item and two limits. It returns blocks
 * with ids built from the item id and an index, along with text lengths, paragraph offsets and
 * progress ranges that chain without gaps. It also returns the footnotes and the layout
 * parameters.
 */
package com.lanvivan.reader.book.data.split

import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An item's body cut into blocks as the reader loads it: parts split on threads, joined in order,
 * the item's share of the book spread over the blocks by their text, footnotes kept apart.
 */
@RunWith(RobolectricTestRunner::class)
class ItemSplitterTest {

    private val splitter = AsyncItemSplitter(BlockMerger(), ComputeThreadPartDelimiter())

    /**
     * Wraps the body in a full html document with a title, so the splitter sees a head and a body.
     */
    private fun item(body: String) = Item("ch1", 0.2..0.6, null, "<html><head><title>One</title></head><body>$body</body></html>", 0, "ch1.xhtml")

    @Test
    fun blocksCoverTheItemInOrderWithTheirFootnotes() {
        val body = "<p>aaaaaaaaaa</p><p>bbbbbbbbbb</p><p>cc</p>" +
            "<div class=\"footnotes\"><div class=\"footnote-content\" id=\"n1\">note</div></div>"
        val result = splitter.split(item(body), 2, 10)

        assertEquals(listOf("ch1_0", "ch1_1", "ch1_2"), result.blocks.map { it.id })
        // Lengths count text only, without tags: 10, 10 and 2, which makes 22 in all.
        assertEquals(listOf(10, 10, 2), result.blocks.map { it.textLength })
        assertEquals(listOf(0, 1, 2), result.blocks.map { it.paragraphOffset })
        assertEquals(0.2, result.blocks.first().startProgress, 1e-9)
        // Zero tolerance: the last block must end exactly at the item's end.
        assertEquals(0.6, result.blocks.last().endProgress, 0.0)
        result.blocks.zipWithNext { a, b -> assertEquals(a.endProgress, b.startProgress, 1e-9) }
        // The first block takes 10 of the 22 characters of the item's 0.4 range: 0.2 + 0.4 × 10 /
        // 22 ≈ 0.382.
        assertEquals(0.2 + 0.4 * 10 / 22, result.blocks[0].endProgress, 1e-9)
        val first = result.blocks[0].paragraphs.single()
        // Each paragraph carries its block's uuid and its item's uuid as attributes.
        assertTrue(first, first.contains("aaaaaaaaaa") && first.contains("blockuuid=\"ch1_0\"") && first.contains("itemuuid=\"ch1\""))
        // The footnote container is counted in no block; its note comes back separately, with the
        // item id and the note's html id.
        assertEquals(listOf(Footnote("ch1", "n1", "note")), result.footnotes)
        assertEquals("ch1", result.layoutParams?.itemUuid)
    }

    @Test
    fun anImageWeighsAsMuchTextAsAWholeBlock() {
        val result = splitter.split(item("<p>a</p><p><img src=\"a.png\"/></p><p>b</p>"), 1, 1000)

        // The text a counts 1 and the image 8000, so both fill the first block at 8001; b alone
        // makes the second block.
        assertEquals(listOf(8001, 1), result.blocks.map { it.textLength })
    }

    @Test(expected = IllegalArgumentException::class)
    fun anItemWithoutContentIsNotSplit() {
        // An item whose content is null is rejected with IllegalArgumentException.
        splitter.split(Item("ch1", 0.0..1.0, null, null, 0, "ch1.xhtml"), 1, 10)
    }
}
