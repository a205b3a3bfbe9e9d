/*
 * Flattens the nested result of an initial load, the chunk with its request info plus the first
 * and last item lists, into one InitialChunkInfo, without checking or changing any value.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Chunk

internal object InitialChunkInfoMapper :
    (Pair<Pair<Chunk, BaseReaderPresenter.InitialRequestInfo>, Pair<List<Block>, List<Block>>>) -> BaseReaderPresenter.InitialChunkInfo {

    override fun invoke(
        pair: Pair<Pair<Chunk, BaseReaderPresenter.InitialRequestInfo>, Pair<List<Block>, List<Block>>>
    ): BaseReaderPresenter.InitialChunkInfo {
        val (chunkData, firstLastItems) = pair
        val (chunk, requestInfo) = chunkData
        // The first list becomes firstItems and the second lastItems, so the upstream pair must
        // keep that order.
        val (firstItems, lastItems) = firstLastItems

        return BaseReaderPresenter.InitialChunkInfo(
            requestInfo = requestInfo,
            chunk = chunk,
            firstItems = firstItems,
            lastItems = lastItems
        )
    }
}
