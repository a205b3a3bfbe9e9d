/*
 * Holds one snapshot of the reader's current chunk, rendering result, navigation mode, items and
 * document id, where each constructor default marks that piece as not yet known.
 */
package com.lanvivan.reader.book.tracking

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.webview.model.result.RenderingResult

class BookProgressManagerState(
        val currentChunk: Chunk = Chunk.empty,
        val renderingResult: RenderingResult = RenderingResult.EMPTY,
        val navigationMode: BookReaderSettings.NavigationMode? = null,
        val items: List<Item> = emptyList(),
        val documentUuid: String = ""
) {
    /**
     * Computed once at construction; true only if every field differs from its default, so a
     * missing navigation mode or document id alone makes the state invalid.
     */
    val isValid = !currentChunk.isEmpty &&
            renderingResult != RenderingResult.EMPTY &&
            navigationMode != null &&
            items.isNotEmpty() &&
            documentUuid != ""

    companion object
}
