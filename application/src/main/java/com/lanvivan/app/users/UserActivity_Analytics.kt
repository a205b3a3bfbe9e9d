/*
 * Sends analytics for the user screen to TrackingAdapter: one screen event and three click events.
 */
package com.lanvivan.app.users

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun UserActivity.trackUser(id: String?) = TrackingAdapter.trackScreen("user", id)

/**
 * The defaults report the click as type user with the activity's screen id, so most callers pass
 * no arguments.
 */
fun UserActivity.trackAchievements(type: String? = "user", id: String? = getScreenId()?.toString(), screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("achievements", type, id, screen)

fun UserActivity.trackUnfollowOption(type: String? = "user", id: String? = getScreenId()?.toString(), screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("unfollow_option", type, id, screen)

fun UserActivity.trackFollow(type: String? = "user", id: String? = getScreenId()?.toString(), screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("follow", type, id, screen)
