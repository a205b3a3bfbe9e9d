/*
 * Records a "referral" screen view, with the context null by default.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

fun InviteFriendsActivity.trackReferral(trackingContext: String? = null) =
        TrackingAdapter.trackScreen("referral", trackingContext)
