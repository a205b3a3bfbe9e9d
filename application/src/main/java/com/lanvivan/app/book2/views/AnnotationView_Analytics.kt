/*
 * Records a click on the annotation block under the fixed category "meta", passing the given type,
 * id and screen.
 */
package com.lanvivan.app.book2.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun AnnotationView.trackAnnotationEvent(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("meta", type, id, screen)
}
