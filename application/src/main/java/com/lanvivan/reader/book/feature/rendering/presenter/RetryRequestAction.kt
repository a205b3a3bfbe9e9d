/*
 * Re-issues the presenter's last page request when a retry signal arrives, first logging that
 * request's progress at debug level.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.common.logger.Logger

private class RetryRequestAction(
    private val presenter: WebViewReaderPresenter
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // One state reference serves both the log line and the retried request.
        val state = presenter.state
        // Nothing is logged when the presenter has no tag.
        presenter.tag?.let { tag ->
            val priority = Logger.Priority.DEBUG
            // Only log when debug output is enabled in the logger
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    tag,
                    "onRetryRequestFlowable(): progress = ${state.getLastRequestPageInfo().progress}",
                    null
                )
            }
        }
        // The navigation mode is the presenter's current one, read at retry time.
        presenter.handleRequest(
            requestPageInfo = state.getLastRequestPageInfo(),
            state = state,
            navigationMode = presenter.navigationMode
        )
    }
}
