/*
 * Feeds scroll infos for a two-item book to the progress transformer and checks the fragments and
 * flags it returns, then passes a fragment to the reading-state handler to see when a bookmark is
 * written. Item 1 spans 0.0 to 0.4 of the book with size 400, and item 2 spans 0.4 to 1.0 with
 * size 600. Book positions become fractions of an item's span, and a fragment's size is that
 * fraction of the item's size.
 */
package com.lanvivan.reader.book.tracking

import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.tracking.BookProgressChanges.PageNumerationState
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment.FullProgressFragment.InDocumentProgressFragment
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment.FullProgressFragment.InItemProgressFragment
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment.FullProgressFragment.InItemProgressFragmentBatch
import com.lanvivan.reader.book.tracking.ProgressTracker.ProgressHandler.Info
import com.lanvivan.reader.book.tracking.handlers.ReadingStateProgressHandler
import com.lanvivan.reader.book.tracking.transformation.BookProgressChangesTransformer
import com.lanvivan.reader.book.tracking.transformation.ScrollInfo
import com.lanvivan.reader.book.ui.ReadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From a scrolled page to the reading position: the page's part of the book becomes progress
 * fragments per item, and confirmed progress lands in the reading state as a bookmark.
 */
@RunWith(RobolectricTestRunner::class)
class ReadingProgressTest {

    private val first = Item("item_1", 0.0..0.4, null, null, 400, "item_1.html")
    private val second = Item("item_2", 0.4..1.0, null, null, 600, "item_2.html")
    private val state = BookProgressManagerState(items = listOf(first, second), documentUuid = "doc")

    private fun scroll(start: Double, end: Double, confirmed: Boolean) =
        ScrollInfo(start, end, PageNumerationState.Empty, "cfi", confirmed, false)

    @Test
    fun confirmedPageAcrossTwoItemsGivesOneFragmentEach() {
        // The page 0.3 to 0.5 crosses the border at 0.4, so it is split between the two items.
        val changes = BookProgressChangesTransformer().produceChanges(scroll(0.3, 0.5, true), state)!!

        val fragments = (changes.progressFragment as InItemProgressFragmentBatch).fragments
        assertEquals(listOf("item_1", "item_2"), fragments.map { it.itemUuid })
        // Item 1: (0.3 - 0.0) / 0.4 = 0.75, up to the item's end at 1.0. The size is (1.0 - 0.75)
        // * 400 = 100.
        assertEquals(0.75, fragments[0].from, 1e-9)
        assertEquals(1.0, fragments[0].to, 1e-9)
        assertEquals(100, fragments[0].size)
        // Item 2: from its start up to (0.5 - 0.4) / 0.6 ≈ 0.167. The size is 0.167 * 600 = 100.
        assertEquals(0.0, fragments[1].from, 1e-9)
        assertEquals(0.1 / 0.6, fragments[1].to, 1e-9)
        assertEquals(100, fragments[1].size)
        assertEquals("doc", changes.documentId)
        assertEquals(false, changes.isLastPage)
    }

    @Test
    fun unconfirmedPageIsLocatedByItsFirstAndLastItem() {
        // An unconfirmed page is expected to give a single in-document fragment instead of a
        // batch.
        val changes = BookProgressChangesTransformer().produceChanges(scroll(0.2, 0.99995, false), state)!!

        val fragment = changes.progressFragment as InDocumentProgressFragment
        // The item uuids are expected as the start and last cfi.
        assertEquals("item_1", fragment.startCfi)
        assertEquals("item_2", fragment.lastCfi)
        // The page starts at 0.2, and 0.2 / 0.4 = 0.5 of item 1.
        assertEquals(0.5, fragment.progressInItem, 1e-9)
        // An end of 0.99995, just under 1.0, is expected to count as the last page.
        assertTrue(changes.isLastPage)
    }

    @Test
    fun progressOutsideTheItemsGivesNoChanges() {
        val noItems = BookProgressManagerState(documentUuid = "doc")
        // With no items, no item holds 0.3, so the transformer returns null instead of an empty
        // change.
        assertNull(BookProgressChangesTransformer().produceChanges(scroll(0.3, 0.5, true), noItems))
    }

    @Test
    fun confirmedProgressBecomesBookmarkUnlessSkipped() {
        val readingState = ReadingState()
        val handler = ReadingStateProgressHandler(readingState)
        val fragment = InItemProgressFragment(0.3, 0.75, 0.4, 1.0, "item_1", 100)
        val info = Info(PageNumerationState.Empty, "doc", "cfi", true, false, false, false)

        // A set handled flag makes the next progress call be skipped. The third call below has the
        // same info and does write a bookmark, so that skip uses the flag up.
        handler.handledFlag.set(true)
        handler.onProgress(fragment, info)
        assertNull(readingState.state.bookmark)

        // Unconfirmed progress writes no bookmark.
        handler.onProgress(fragment, info.copy(isConfirmed = false))
        assertNull(readingState.state.bookmark)

        handler.onProgress(fragment, info)
        val bookmark = readingState.state.bookmark!!
        assertEquals("doc", bookmark.documentUuid)
        assertEquals("item_1", bookmark.itemId)
        // The fragment's 0.75 becomes the place in the item, and its 0.3 becomes the reading
        // state's overall progress.
        assertEquals(0.75, bookmark.progressInItem, 1e-9)
        assertEquals(0.3, readingState.progress, 1e-9)
    }
}
