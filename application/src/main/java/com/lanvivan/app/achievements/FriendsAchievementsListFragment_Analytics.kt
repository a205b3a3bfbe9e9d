/*
 * Click-tracking helpers for the friends achievements list. Each helper sends a fixed click name
 * ("user_achievement", "add_friends", "list_item") together with optional type, id and screen
 * parameters.
 */
package com.lanvivan.app.achievements

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun FriendsAchievementsListFragment.trackUserAchievementEvent(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("user_achievement", type, id, screen)
}

fun FriendsAchievementsListFragment.trackAddFriendsEvent(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("add_friends", type, id, screen)
}

fun FriendsAchievementsListFragment.trackListItemEvent(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("list_item", type, id, screen)
}
