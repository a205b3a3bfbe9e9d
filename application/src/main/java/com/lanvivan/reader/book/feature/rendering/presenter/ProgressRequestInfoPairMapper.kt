/*
 * Does the same mapping as ProgressRequestInfoMapper: blocks paired with Progress request info.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.Block

internal object ProgressRequestInfoPairMapper :
    (Pair<List<Block>, Number>) -> Pair<List<Block>, BaseReaderPresenter.InitialRequestInfo.Progress> {

    override fun invoke(pair: Pair<List<Block>, Number>): Pair<List<Block>, BaseReaderPresenter.InitialRequestInfo.Progress> {
        val (blocks, progress) = pair
        // Any Number becomes a Double, so a Float 0.5f gives progress 0.5.
        return blocks to BaseReaderPresenter.InitialRequestInfo.Progress(progress.toDouble())
    }
}
