package com.lanvivan.reader.book.utils

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.model.marker.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Markers are stored with a cfi inside their spine item and drawn with a cfi inside the loaded
 * chunk; these are the conversions between the two.
 */
@RunWith(RobolectricTestRunner::class)
class MarkerPositionTest {

    private fun block(id: String, itemId: String, paragraphOffset: Int, paragraphs: Int) =
        Block(id, itemId, 0.0, 1.0, 10, paragraphOffset, List(paragraphs) { "p$it" })

    // item_1 has three paragraphs in the chunk; item_2 two blocks of two, the second starting
    // at its third paragraph.
    private val blocks = listOf(
        block("b1", "item_1", 0, 3),
        block("b2", "item_2", 0, 2),
        block("b3", "item_2", 2, 2),
    )

    private fun marker(cfi: String) = Marker("m1", cfi, "text", null, Color.YELLOW)

    @Test
    fun storedMarkerMapsIntoTheChunkAndBack() {
        val stored = marker("/6/4!,/2/4/6,/2/4/8")
        assertEquals(1, stored.markerSpineIndex())

        val inChunk = stored.normalizeMarkerCfi(blocks, "item_2")!!
        assertEquals("/2/4/12,/2/4/14", inChunk.cfi)
        assertSame(blocks[2], inChunk.findMarkerBlock(blocks))

        assertEquals("/2/4/6,/2/4/8", inChunk.rebaseMarkerCfi(blocks, "item_2").cfi)
    }

    @Test
    fun markerOutsideTheLoadedBlocksIsDropped() {
        assertNull(marker("/6/4!,/2/4/20,/2/4/22").normalizeMarkerCfi(blocks, "item_2"))
        assertNull(marker("/2/4/6,/2/4/8").normalizeMarkerCfi(blocks, "item_2"))
        assertNull(marker("/2/4/6,/2/4/8").markerSpineIndex())
    }

    @Test
    fun pointIsComparedWithRangeBySpineThenParagraph() {
        val range = "/6/4!,/2/4/6,/2/4/12"
        assertEquals(-1, comparePointWithRange("/6/2!,/2/4/8,/2/4/8", range))
        assertEquals(0, comparePointWithRange("/6/4!,/2/4/10,/2/4/10", range))
        assertEquals(1, comparePointWithRange("/6/4!,/2/4/14,/2/4/14", range))
    }

    @Test(expected = IllegalArgumentException::class)
    fun malformedCfiIsRejected() {
        rebaseCfi("not a cfi", blocks, "item_2")
    }
}
