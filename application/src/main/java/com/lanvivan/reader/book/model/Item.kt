package com.lanvivan.reader.book.model

/**
 * One spine item (chapter file) of a book. [position] is the part of the whole book it takes,
 * from 0.0 to 1.0; [previewEnd] the part readable in preview, if the book has one. [content] is
 * the item's HTML once loaded.
 */
data class Item(
    val id: String,
    val position: ClosedFloatingPointRange<Double>,
    val previewEnd: ClosedFloatingPointRange<Double>?,
    var content: String?,
    val totalSymbols: Long,
    val source: String
) {
    /** Content kept for debug output; callers drop it once blocks are built. */
    var debugContent: String? = null

    val progressRange: ClosedFloatingPointRange<Double>
        get() = position

    val range: ClosedFloatingPointRange<Double>
        get() = position

    val uuid: String
        get() = id

    /** The item's file within the book. */
    val path: String
        get() = source

    /** Items are addressed by their id where a cfi of the item is asked for. */
    val cfi: String
        get() = id

    /** The item's length in symbols. */
    val length: Long
        get() = totalSymbols
}
