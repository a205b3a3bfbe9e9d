/*
 * Sends click events for the login screen through TrackingAdapter: trackLogin uses the fixed label
 * "login", and trackScreenTitle uses the fragment's partner name, sending nothing when that name
 * is null.
 */
package com.lanvivan.app.login

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun WelcomeLoginFragment.trackLogin(
    type: String? = null,
    id : String? = null,
    screen: ScreenParams? = null){

    TrackingAdapter.trackClick("login", type, id, screen)
}

fun WelcomeLoginFragment.trackScreenTitle( type: String? = null,
                                            id: String? = null,
                                            screen: ScreenParams? = null){

    getPartnerName()?.toString()?.let { partnerName ->
        val title = String.format("%s", partnerName)
        TrackingAdapter.trackClick(title, type, id, screen)
    }
}
