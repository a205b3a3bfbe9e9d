/*
 * Records the achievements screen as "my_achievements" when it resumes.
 */
package com.lanvivan.app.achievements

import com.lanvivan.analytics.track.TrackingAdapter

fun AchievementsActivity.trackMyAchievementsEvent(id: String? = null) {
    TrackingAdapter.trackScreen("my_achievements", id)
}
