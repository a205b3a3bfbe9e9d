package com.lanvivan.utils.test

import android.app.Activity

/**
 * Hooks for testers' builds. This build has no testers' settings: [preferences] stays null unless a
 * test sets it, and the screen hooks leave the screens as they are.
 */
class TestHacks {

    fun initMainScreenDebugHack(activity: Activity) {
    }

    fun initStripeHack(activity: Activity) {
    }

    /** A SIM operator code (MCC+MNC) that partner and country detection take instead of the SIM's. */
    class Preferences(val simMccMnc: String?)

    companion object {
        var preferences: Preferences? = null
    }
}
