package com.lanvivan.reader.book.model.document.content.footnote

import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item

/**
 * A store that keeps an item's footnotes.
 */
interface FootnoteStorageWritable {
    suspend fun putFootnotes(item: Item, footnotes: List<Footnote>)
}
