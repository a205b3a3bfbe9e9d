package com.lanvivan.reader.book.model.document.content.footnote

/**
 * Declares no members; serves only as a type marker.
 */
interface FootnoteStorageReadable
