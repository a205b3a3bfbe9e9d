/*
 * Subscription callback for a preview load. When Logger.minPriority allows debug output, it logs
 * the request; the Disposable it gets is neither kept nor disposed.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.common.logger.Logger
import io.reactivex.disposables.Disposable

private const val TAG = "ComicsReaderPresenter"

internal class ComicsReaderPresenterLoadPreviewSubscribeLogger(private val request: PageRequest) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "loadPreview(): subscribe request = $request", null)
        }
    }
}
