/*
 * Lets the player screen's parts show the paywall, passing the mode it is opened from to the
 * activity.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.app.subscription.PaywallInfo

internal class Player2ActivityShowPaywall(private val activity: Player2Activity) : (PaywallInfo.FromMode) -> Unit {

    private fun showPaywall(mode: PaywallInfo.FromMode) {
        activity.showPaywall(mode)
    }

    override fun invoke(mode: PaywallInfo.FromMode) {
        showPaywall(mode)
    }
}
