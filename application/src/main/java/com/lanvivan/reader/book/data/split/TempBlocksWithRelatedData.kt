package com.lanvivan.reader.book.data.split

/** One part of an item as a thread split it: its blocks, their symbols and its footnotes. */
class TempBlocksWithRelatedData(
    val totalSymbols: Int,
    val blocks: List<TempBlock>,
    val footnotes: List<TempFootnote>
)

/** A block before its progress is known: its elements' HTML and their symbols. */
class TempBlock(
    val blockUuid: String,
    val elements: List<String>,
    val symbols: Int,
    val htmlTags: List<String>
)

class TempFootnote(val id: String, val html: String)
