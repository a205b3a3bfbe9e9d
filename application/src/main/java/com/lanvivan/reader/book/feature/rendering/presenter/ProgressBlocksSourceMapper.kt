package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.document.content.block.BlockDataRxCompat
import io.reactivex.SingleSource

internal class ProgressBlocksSourceMapper(
    private val presenter: BaseReaderPresenter
) : (Double) -> SingleSource<*> {

    /**
     * Chunk limits are read from the document's settings on every call, so a change
     * applies to the next request.
     */
    override fun invoke(progress: Double): SingleSource<*> {
        return BlockDataRxCompat.loadBlocksByProgress(
            presenter.document.blockProvider,
            progress,
            presenter.document.settings.chunkLimits
        )
    }
}
