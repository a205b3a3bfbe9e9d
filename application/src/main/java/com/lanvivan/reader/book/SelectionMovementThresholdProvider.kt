/*
 * Reads the selection initial movement threshold dimension from the activity as a pixel offset, or
 * null.
 */
package com.lanvivan.reader.book

import android.app.Activity
import com.lanvivan.common.android.getDimensionPixelOffsetOrNull

class SelectionMovementThresholdProvider(private val activity: Activity) : () -> Int? {

    override fun invoke(): Int? {
        return activity.getDimensionPixelOffsetOrNull(R.dimen.selection_initial_movement_threshold)
    }
}
