/*
 * Logs a debug message when the initial blocks request is subscribed to, if the presenter has a
 * tag and DEBUG passes Logger.minPriority; the Disposable itself is ignored.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.common.logger.Logger
import io.reactivex.disposables.Disposable

internal class InitialBlocksSubscribeLogger(private val presenter: BaseReaderPresenter) :
    (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        presenter.tag?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, it, "getBlocksWithRequestInfoSingle(): doOnSubscribe", null)
            }
        }
    }
}
