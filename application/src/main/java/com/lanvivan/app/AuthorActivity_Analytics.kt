/*
 * Extension functions on AuthorActivity that forward author-screen analytics to TrackingAdapter:
 * two report clicks under fixed event names with optional attributes, custom data and screen
 * parameters, and one reports the author screen view.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun AuthorActivity.trackAboutAuthor(attributes: String? = null,
                                    custom: String? = null,
                                    screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("about_author", attributes, custom, screen)
}

fun AuthorActivity.trackAuthor(custom: String?) {
    TrackingAdapter.trackScreen("author", custom)
}

fun AuthorActivity.trackMore(attributes: String? = null,
                             custom: String? = null,
                             screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("more", attributes, custom, screen)
}
