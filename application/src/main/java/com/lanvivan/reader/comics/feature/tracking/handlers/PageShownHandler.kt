/*
 * Runs the supplied action on every page change, confirmed or not, and asks to be run on the main
 * thread.
 */
package com.lanvivan.reader.comics.feature.tracking.handlers

import com.lanvivan.reader.comics.feature.tracking.PositionTracker

class PageShownHandler(private val action: () -> Unit) : PositionTracker.PositionHandler {

    override fun runsOnMainThread(): Boolean = true

    override fun onPageChanged(page: Int, info: PositionTracker.PositionHandler.Info) {
        action.invoke()
    }

    override fun release() {
        super.release()
    }
}
