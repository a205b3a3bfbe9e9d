/*
 * Pairs loaded blocks with a Progress request info built from the progress value.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.Block

internal object ProgressRequestInfoMapper :
    (Pair<List<Block>, Number>) -> Pair<List<Block>, BaseReaderPresenter.InitialRequestInfo.Progress> {

    override fun invoke(pair: Pair<List<Block>, Number>): Pair<List<Block>, BaseReaderPresenter.InitialRequestInfo.Progress> {
        val (blocks, progress) = pair
        // Any Number is widened to Double here, so an Int 1 becomes progress 1.0.
        return blocks to BaseReaderPresenter.InitialRequestInfo.Progress(progress.toDouble())
    }
}
