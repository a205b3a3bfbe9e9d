/*
 * Reads the selector tap zone radius dimension from the activity as a pixel offset, or null.
 */
package com.lanvivan.reader.book

import android.app.Activity
import com.lanvivan.common.android.getDimensionPixelOffsetOrNull

class TapZoneRadiusProvider(private val activity: Activity) : () -> Int? {

    override fun invoke(): Int? {
        return activity.getDimensionPixelOffsetOrNull(R.dimen.selector_tap_zone_radius)
    }
}
