/*
 * Pairs each loaded chunk with the content-change info fixed when this pairer was built, so the
 * info travels with the chunk.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.feature.rendering.presenter.BaseReaderPresenter.ChangeContentLoadingInfo

private class LoadedChunkPairer(
    private val info: ChangeContentLoadingInfo
) : (List<*>) -> Pair<ChangeContentLoadingInfo, List<*>> {
    override fun invoke(loadedChunk: List<*>): Pair<ChangeContentLoadingInfo, List<*>> {
        return info to loadedChunk
    }
}
