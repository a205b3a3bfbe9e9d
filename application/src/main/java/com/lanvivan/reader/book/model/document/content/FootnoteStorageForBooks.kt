/*
 * Declares storage for footnote lists, keyed by book, document and item. Unlike block storage, its
 * methods take no characters-per-block count, so the same footnotes serve every block size. It
 * also offers deletion by book and deletion given a list of book UUIDs to ignore.
 */
package com.lanvivan.reader.book.model.document.content

import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item

interface FootnoteStorageForBooks {
    data class FootnotesForItem(val itemUuid: String, val footnotes: List<Footnote>)

    fun saveFootnotesForItem(
        bookUuid: String,
        documentUuid: String,
        footnotesForItem: FootnotesForItem,
    )

    fun getFootnotesForItem(
        bookUuid: String,
        documentUuid: String,
        itemUuid: String,
    ): FootnotesForItem?

    fun getSavedFootnotes(bookUuid: String, documentUuid: String): List<Item>

    /**
     * The document UUID to ignore defaults to null.
     */
    fun deleteFootnotesForBook(bookUuid: String, documentUuidToIgnore: String? = null)

    fun deleteFootnotesForBooks(bookUuidsToIgnore: List<String>)
}
