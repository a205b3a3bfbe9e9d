/*
 * Reports a click on an author list item to TrackingAdapter as "<replacement>_item", with type
 * "author" and the item's analytics id by default.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

public fun AuthorListItem.trackItemEvent(type: String? = "author", id: String? = defaultAnalyticsId?.toString(), replacement: String, screen: ScreenParams? = null) {

	val analyticsPrefix = "%s_item"
	val analyticsName = String.format(analyticsPrefix, replacement)
	
	TrackingAdapter.trackClick(analyticsName, type, id, screen)
}
