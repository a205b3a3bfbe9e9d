/*
 * Extension functions that turn clicks on SearchTopResultRelatedView into
 * TrackingAdapter.trackClick calls, using the view's objectId as the default id.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun SearchTopResultRelatedView.trackTopResult(
    type: String? = null,
    id: String? = this.objectId,
    replacement: String,
    screen: ScreenParams? = null
) {
    // For example, replacement "series" yields the action "top_result_series".
    val action = "top_result_%s".format(replacement)
    TrackingAdapter.trackClick(action, type, id, screen)
}

fun SearchTopResultRelatedView.trackTopResultMore(
    type: String? = null,
    id: String? = this.objectId,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("top_result_more", type, id, screen)
}
