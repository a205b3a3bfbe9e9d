/*
 * Dagger subcomponent that fills the injected members of an OnboardingActivity.
 */
package com.lanvivan.app.presenters.onboarding

import com.lanvivan.app.onboarding.OnboardingActivity
import dagger.Subcomponent

@Subcomponent
interface OnboardingComponent {
    fun inject(activity: OnboardingActivity)
}
