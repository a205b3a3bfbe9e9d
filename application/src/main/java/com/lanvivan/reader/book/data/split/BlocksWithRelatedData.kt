/*
 * The result of splitting one item: ordered blocks, their footnotes and optional layout params.
 * getEmpty always returns one shared empty instance.
 */
package com.lanvivan.reader.book.data.split

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.ItemLayoutParams

data class BlocksWithRelatedData(
    val blocks: List<Block>,
    val footnotes: List<Footnote>,
    val layoutParams: ItemLayoutParams?
) {
    companion object {

        private val EMPTY =
            BlocksWithRelatedData(emptyList(), emptyList(),  null)

        fun getEmpty() : BlocksWithRelatedData = EMPTY
    }
}
