/*
 * Tests ItemStorage over an EpubSource held in memory. The spine lists each item with a size, a
 * preview size and a symbol count, and the file map serves content by file name. getItems places
 * items along 0..1 of the book by their size, and getItemWithContent and getItemsWithContent fetch
 * content. The available-only listing depends on which items already have content. The suspending
 * calls run under runBlocking.
 */
package com.lanvivan.reader.book.model.document

import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.model.epub.HtmlTocPoint
import com.lanvivan.reader.book.model.epub.NavigationPoint
import com.lanvivan.reader.book.model.epub.Spine
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The book's items as the reader places them: each item's share of the whole book, its preview
 * part, and which items can be read before their content has arrived.
 */
class ItemStorageTest {

    /** A book in memory: its spine and the text of each file. */
    private class Book(private val points: List<HtmlTocPoint>, private val files: Map<String, String>) : EpubSource {
        /**
         * Metadata and cover never emit, so a call that waited on them would hang; only the spine
         * and the files answer.
         */
        override val bookId = "book"
        override val loadingBlocksOptions = EpubSource.LoadingBlocksOptions(1000, 1, 1)
        /**
         * getValue throws for a name that is not in the map, so loading a file the test did not
         * supply fails the test.
         */
        override fun loadFile(filename: String): Single<String> = Single.just(files.getValue(filename))
        override fun loadMetadata(): Single<EpubSource.Metadata> = Single.never()
        override fun loadToc(): Single<List<NavigationPoint>> = Single.just(emptyList())
        override fun loadSpine(): Single<Spine> = Single.just(Spine(points))
        override fun getContentModificationOptions() = EpubSource.ContentModificationOptions(false, false)
        override fun observeFiles(fileNames: Set<String>): Observable<Pair<String, String>> =
            Observable.fromIterable(fileNames.map { it to files.getValue(it) })
        override fun loadCover(): Single<String> = Single.never()
        override fun isValid() = true
        override fun loadImage(filename: String): Single<String> = loadFile(filename)
        override fun resolveLocation(itemId: String, cfi: String): Single<String> = Single.just(cfi)
    }

    /**
     * The file is the id plus .html, and the symbol count is twice the size, so b with size 70 has
     * 140.
     */
    private fun point(id: String, size: Long, previewSize: Long?) =
        HtmlTocPoint(id, "$id.html", "text", size, previewSize, size * 2)

    @Test
    fun itemsShareTheBookBySizeAndKeepTheirPreviewPart() = runBlocking {
        // Sizes 30 and 70 add up to 100, so a takes 0.0..0.3 and b takes 0.3..1.0; a's preview
        // size of 10 ends at 0.1 of the book.
        val storage = ItemStorage(Book(listOf(point("a", 30, 10), point("b", 70, 0)), emptyMap()))

        val (first, second) = storage.getItems()

        assertEquals(0.0..0.3, first.position)
        assertEquals(0.0..0.1, first.previewEnd)
        assertEquals(0.3..1.0, second.position)
        // A preview size of zero means the item has no preview part.
        assertNull(second.previewEnd)
        assertEquals("b.html", second.source)
        assertEquals(140L, second.totalSymbols)
    }

    @Test
    fun onlyItemsUpToTheFirstWithoutContentAreAvailableInAPreviewBook() = runBlocking {
        val files = mapOf("a.html" to "<p>a</p>", "b.html" to "<p>b</p>", "c.html" to "<p>c</p>")
        // Only a has a preview size, 1; b and c have none.
        val storage = ItemStorage(Book(listOf(point("a", 1, 1), point("b", 1, null), point("c", 1, null)), files))
        val items = storage.getItems()

        // Content is loaded for a and c but not for b, so b is the first item without content.
        storage.getItemWithContent(items[0])
        storage.getItemsWithContent(listOf(items[2])).blockingSubscribe()

        // Available items stop before b, so c is left out even though its content was loaded.
        assertEquals(listOf("a"), storage.getItems(onlyAvailableItems = true).map { it.id })
        assertEquals("<p>c</p>", items[2].content)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aBookWithoutSizeCannotBePlaced() {
        // An empty spine gives no size to share out, and getItems rejects it with
        // IllegalArgumentException.
        runBlocking { ItemStorage(Book(emptyList(), emptyMap())).getItems() }
    }
}
