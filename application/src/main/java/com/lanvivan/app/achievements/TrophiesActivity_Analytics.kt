/*
 * Thin `TrophiesActivity` extensions that forward award clicks and the two list-screen views to
 * `TrackingAdapter`, under fixed event names.
 */
package com.lanvivan.app.achievements

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

public fun TrophiesActivity.trackAward(
	type: String?,
	id: String?,
	screenParams: ScreenParams?
): Unit = TrackingAdapter.trackClick("award", type, id, screenParams)

public fun TrophiesActivity.trackAwardsList(id: String?): Unit = TrackingAdapter.trackScreen("awards_list", id)

/**
 * `id` defaults to null because `onResume` calls this without an id.
 */
public fun TrophiesActivity.trackMyAwardsList(id: String? = null): Unit = TrackingAdapter.trackScreen("my_awards_list", id)
