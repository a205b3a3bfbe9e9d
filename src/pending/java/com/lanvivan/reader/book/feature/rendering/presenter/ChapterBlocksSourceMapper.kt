/*
 * Loads the blocks for a given item id around the range CFI taken from the request's absolute CFI,
 * using the document's block request settings.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.document.content.block.BlockDataRxCompat
import com.lanvivan.reader.book.utils.extractRangeCfi
import io.reactivex.SingleSource

internal class ChapterBlocksSourceMapper(
    private val info: BaseReaderPresenter.InitialRequestInfo,
    private val presenter: BaseReaderPresenter
) : (String) -> SingleSource<*> {

    override fun invoke(itemId: String): SingleSource<*> {
        // info must be a CFI request and its range must be extractable; otherwise the cast throws,
        // or requireNotNull throws with the absolute CFI in its message.
        val absoluteCfi = requireNotNull(
            (info as BaseReaderPresenter.InitialRequestInfo.CFI).absoluteCfi.extractRangeCfi()
        ) {
            "absoluteCfi = ${info.absoluteCfi}"
        }
        return BlockDataRxCompat.getBlocksByCfi(
            presenter.document.blockProvider,
            itemId,
            absoluteCfi,
            presenter.document.settings.blockRequestParams
        )
    }

}
