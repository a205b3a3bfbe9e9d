package com.lanvivan.reader.book.model.document.content.footnote

import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item

/** The footnotes of an item's text. */
interface FootnoteSource {
    suspend fun getFootnotes(item: Item): List<Footnote>
}
