/*
 * Reports an "award" screen view for the given trophy id.
 */
package com.lanvivan.app.achievements

import com.lanvivan.analytics.track.TrackingAdapter

internal fun TrophyActivity.trackTrophyAward(id: String?) {
    TrackingAdapter.trackScreen("award", id)
}
