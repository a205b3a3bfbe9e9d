/*
 * On any dialog dismissal, tells the activity's view model first and then stores that onboarding
 * has been shown.
 */
package com.lanvivan.app.audio2.ui

import android.content.DialogInterface
import com.lanvivan.app.preferences.PlayerPreferences

internal class OnboardingDismissListener(
    private val activity: Player3Activity
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.viewModel.onOnboardingDismissed()
        // Set on every dismissal, however the dialog was closed.
        PlayerPreferences.audio2OnboardingShown = true
    }
}
