package com.lanvivan.reader.book.model.document

import com.lanvivan.reader.book.model.epub.EpubSource

/** A part of the document that reads the book through its [EpubSource] and can be moved to another. */
interface EpubSourceChangeable {
    fun setEpubSource(epubSource: EpubSource)
}
