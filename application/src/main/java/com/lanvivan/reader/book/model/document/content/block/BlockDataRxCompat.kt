package com.lanvivan.reader.book.model.document.content.block

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.document.Document
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/** Rx forms of [BlockProvider]'s suspend loaders. */
object BlockDataRxCompat {
    /** The blocks around [progress], with the progress they were loaded for. */
    fun loadBlocksByProgress(
        provider: BlockProvider, progress: Double, options: Document.LoadingCharactersOptions
    ): Single<Pair<List<Block>, Double>> = rxSingle { provider.getBlocksFromProgress(progress, options) }

    fun loadBlocksByCfi(
        provider: BlockProvider, itemId: String, cfi: String, options: Document.LoadingCharactersOptions
    ): Single<List<Block>> = rxSingle { provider.getBlocksFromCfi(itemId, cfi, options) }

    fun loadChapterBlocks(
        provider: BlockProvider, itemId: String, chapterTag: String?, options: Document.LoadingCharactersOptions
    ): Single<List<Block>> = rxSingle { provider.getBlocksFromChapter(itemId, chapterTag, options).blocks }

    fun loadCharsBefore(provider: BlockProvider, block: Block, count: Int): Single<List<Block>> =
        rxSingle { provider.getBlocksBackward(block, count) }

    fun loadCharsAfter(provider: BlockProvider, block: Block, count: Int): Single<List<Block>> =
        rxSingle { provider.getBlocksForward(block, count) }

    fun loadBlocks(provider: BlockProvider, itemId: String): Single<List<Block>> =
        rxSingle { provider.getBlocksForItem(itemId) }
}
