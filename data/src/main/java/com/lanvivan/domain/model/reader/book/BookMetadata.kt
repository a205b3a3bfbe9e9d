/*
 * Groups book metadata; PreviewEnd pairs a progress value with a cfi string.
 */
package com.lanvivan.domain.model.reader.book

class BookMetadata {

    class PreviewEnd(
        val progress: Int,
        val cfi: String
    )
}
