/*
 * Records a "comment" click. The comment input calls it with null arguments each time it gains
 * focus.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun CommentableActivity<*,*,*>.trackComment(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("comment", type, id, screen)
}
