/*
 * Bundles a document's parsed container, OPF and NCX XML documents with its size and symbol maps
 * and an optional preview end.
 */
package com.lanvivan.domain.model

import com.lanvivan.domain.model.reader.book.BookMetadata
import org.w3c.dom.Document

data class DetailedBookMetadata(
    val documentUuid: String,
    val previewSizes: Map<String, Any>?,
    val totalSymbols: Map<String, Any>,
    val sizes: Map<String, Any>,
    val container: Document,
    val opf: Document,
    val ncx: Document,
    val previewEnd: BookMetadata.PreviewEnd?,
)
