/*
 * Builds a one-line debug text for a Block from its id, item id, text length, paragraph offset and
 * paragraph count; the fields are joined by commas with no space after them.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.Block

internal object BlockInfoFormatter : (Block) -> CharSequence {

    override fun invoke(block: Block): CharSequence {
        return "Block(" +
                "id = ${block.id}," +
                "itemId = ${block.itemId}," +
                "textLength = ${block.textLength}," +
                "paragraphOffset = ${block.paragraphOffset}," +
                "paragraphs.size = ${block.paragraphs.size}" +
                ")"
    }
}
