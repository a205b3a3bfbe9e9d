package com.lanvivan.reader.book.model.document.content

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.ItemLayoutParams
import com.lanvivan.reader.book.model.document.content.block.BlockStorageReadable
import com.lanvivan.reader.book.model.document.content.block.BlockStorageWritable
import com.lanvivan.reader.book.model.document.content.footnote.FootnoteStorageReadable
import com.lanvivan.reader.book.model.document.content.footnote.FootnoteStorageWritable
import com.lanvivan.reader.book.model.document.content.layout.LayoutParamsStorageReadable
import com.lanvivan.reader.book.model.document.content.layout.LayoutParamsStorageWritable
import java.util.concurrent.ConcurrentHashMap

/**
 * The opened book's blocks, footnotes and layout params kept in memory by item id, until cleared.
 */
internal class DocumentContentMemoryStorage :
    BlockStorageReadable, BlockStorageWritable,
    FootnoteStorageReadable, FootnoteStorageWritable,
    LayoutParamsStorageReadable, LayoutParamsStorageWritable {

    private val blocks = ConcurrentHashMap<String, List<Block>>()
    private val footnotes = ConcurrentHashMap<String, List<Footnote>>()
    private val layoutParams = ConcurrentHashMap<String, ItemLayoutParams>()

    override suspend fun getBlocks(item: Item): List<Block>? = blocks[item.id]

    override suspend fun putBlocks(item: Item, blocks: List<Block>) {
        this.blocks[item.id] = blocks
    }

    override suspend fun getFootnotes(item: Item): List<Footnote>? = footnotes[item.id]

    override suspend fun putFootnotes(item: Item, footnotes: List<Footnote>) {
        this.footnotes[item.id] = footnotes
    }

    override suspend fun getLayoutParams(item: Item): ItemLayoutParams? = layoutParams[item.id]

    override suspend fun putLayoutParams(item: Item, layoutParams: ItemLayoutParams) {
        this.layoutParams[item.id] = layoutParams
    }

    fun clear() {
        blocks.clear()
        footnotes.clear()
        layoutParams.clear()
    }
}
