package com.lanvivan.app.presenters.common

import com.lanvivan.app.LaunchActivity
import dagger.Subcomponent

/**
 * Dagger subcomponent that injects dependencies into LaunchActivity.
 */
@Subcomponent
interface LaunchComponent {
    fun inject(launchActivity: LaunchActivity)
}
