/*
 * Records this screen as "my_achievements" each time it resumes.
 */
package com.lanvivan.app.achievements

import com.lanvivan.analytics.track.TrackingAdapter

fun MyAchievementsActivity.trackMyAchievementsEvent(id: String? = null) {
    TrackingAdapter.trackScreen("my_achievements", id)
}
