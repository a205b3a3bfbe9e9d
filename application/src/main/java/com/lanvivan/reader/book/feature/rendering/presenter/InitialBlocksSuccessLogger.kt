/*
 * Logs a debug message when the initial blocks with their request info arrive; the emitted pair is
 * never inspected, and nothing is logged without a presenter tag.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.common.logger.Logger

internal class InitialBlocksSuccessLogger(private val presenter: BaseReaderPresenter) :
    (Pair<Any?, Any?>) -> Unit {

    override fun invoke(pair: Pair<Any?, Any?>) {
        presenter.tag?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, it, "getBlocksWithRequestInfoSingle(): doOnSuccess", null)
            }
        }
    }
}
