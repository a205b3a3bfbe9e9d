/*
 * Stores each confirmed page change in the given reading state and drops unconfirmed ones.
 */
package com.lanvivan.reader.comics.feature.tracking.handlers

import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import com.lanvivan.reader.comics.ui.ReadingState

/**
 * runsOnMainThread is not overridden, so the interface default applies.
 */
class ReadingStateHandler(private val readingState: ReadingState) : PositionTracker.PositionHandler {

    override fun onPageChanged(page: Int, info: PositionTracker.PositionHandler.Info) {
        if (info.isConfirmed) {
            readingState.setPagePosition(page)
        }
    }

    override fun release() {
        super.release()
    }
}
