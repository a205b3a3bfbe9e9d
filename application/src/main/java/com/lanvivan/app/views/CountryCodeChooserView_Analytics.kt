/*
 * Records a click on the phone-code field under the event name phone_code_input; every other
 * parameter is optional.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun CountryCodeChooserView.trackPhoneCodeInput(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("phone_code_input", type, id, screen)
}
