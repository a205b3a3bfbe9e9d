package com.lanvivan.reader.book.model.document.content.footnote

import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item

/**
 * A store of items' footnotes; null when it holds none for the item.
 */
interface FootnoteStorageReadable {
    suspend fun getFootnotes(item: Item): List<Footnote>?
}
