/*
 * Requests block info for the loaded blocks of an initial request from the document's block info
 * provider, ignoring the paired request info.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.Block
import io.reactivex.SingleSource

internal class InitialBlocksSourceMapper(private val presenter: BaseReaderPresenter) :
    (Pair<List<Block>, Any>) -> SingleSource<*> {

    override fun invoke(it: Pair<List<Block>, Any>): SingleSource<*> {
        return presenter.document.blockInfoProvider.getBlocksInfo(it.first)
    }
}
