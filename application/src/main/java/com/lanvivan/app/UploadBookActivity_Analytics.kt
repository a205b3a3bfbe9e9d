/*
 * Reports an "upload" click through TrackingAdapter.trackClick; UploadBookActivity passes type
 * "book".
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun UploadBookActivity.trackUploadEvent(
    type: String? = null, id: String? = null, screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("upload", type, id, screen)
}
