package com.lanvivan.app.audio2.ui

import com.lanvivan.app.subscription.PaywallInfo

/**
 * Lets the chapter list open the activity's paywall with the given mode.
 */
internal class Player2ActivityOpenContents6(private val activity: Player2Activity) : (PaywallInfo.FromMode) -> Unit {

    private fun showPaywall2(mode: PaywallInfo.FromMode) {
        activity.showPaywall(mode)
    }

    override fun invoke(p1: PaywallInfo.FromMode) {
        showPaywall2(p1)
    }
}
