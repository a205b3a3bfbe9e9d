/*
 * Logs a click on a report option, naming the event after the selected problem type's id, e.g.
 * report_option_spam.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun CreateReportActivity.trackReportOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("report_option_%s".format(problemTypeKey.toString()), type, id, screen)
}
