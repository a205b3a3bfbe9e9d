/*
 * Formats a block's item id, block id and paragraph offset as one line of debug text.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.Block

private object BlockDebugInfo : (Block) -> CharSequence {
    override fun invoke(block: Block): CharSequence {
        return "itemId = ${block.itemId}, blockId = ${block.id}, offset = ${block.paragraphOffset}"
    }
}
