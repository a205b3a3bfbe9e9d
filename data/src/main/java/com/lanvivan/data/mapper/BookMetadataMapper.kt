/*
 * Converts a preview-end result into its domain form, copying progress and cfi unchanged.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.remote.results.BookMetadataResult
import com.lanvivan.domain.model.reader.book.BookMetadata

fun BookMetadataResult.PreviewEnd.previewEndToDomain(): BookMetadata.PreviewEnd {
    return BookMetadata.PreviewEnd(progress, cfi)
}
