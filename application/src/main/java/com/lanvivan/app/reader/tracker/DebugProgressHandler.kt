/*
 * Logs each progress fragment with its info at DEBUG priority when Logger.minPriority admits
 * DEBUG; it keeps no state, so release does nothing.
 */
package com.lanvivan.app.reader.tracker

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.tracking.ProgressTracker.ProgressHandler

class DebugProgressHandler : ProgressHandler {

    override fun onProgress(progressFragment: BookProgressChanges.ProgressFragment, info: ProgressHandler.Info) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "progressFragment = $progressFragment; info = $info", null)
        }
    }

    override fun release() = Unit

    companion object {
        private const val TAG = "DebugProgressHandler"
    }
}
