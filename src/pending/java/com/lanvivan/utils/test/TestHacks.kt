package com.lanvivan.utils.test

import android.app.Activity

/**
 * Testers' overrides. None is set in this build: [preferences] stays null unless a test sets it,
 * and the screen hooks leave the screens as they are.
 */
class TestHacks {

    fun initMainScreenDebugHack(activity: Activity) = Unit

    fun initStripeHack(activity: Activity) = Unit

    /** [simMccMnc] stands in for the SIM operator's MCC+MNC when set. */
    class Preferences(var simMccMnc: String? = null)

    companion object {
        @JvmStatic
        var preferences: Preferences? = null
    }
}
