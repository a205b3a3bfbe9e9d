/*
 * Logs a Throwable at ERROR priority under the "BookReaderFragment" tag.
 */
package com.lanvivan.reader.book

import com.lanvivan.common.logger.Logger

internal object UpdateUiProgressErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val priority = Logger.Priority.ERROR
        // The call is skipped when ERROR ranks below Logger.minPriority.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "BookReaderFragment", "handle(): $e", null)
        }
    }
}
