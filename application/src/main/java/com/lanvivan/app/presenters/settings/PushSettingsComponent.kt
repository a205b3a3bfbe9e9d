/*
 * Dagger subcomponent that performs member injection into PushSettingsActivity.
 */
package com.lanvivan.app.presenters.settings

import com.lanvivan.app.PushSettingsActivity
import dagger.Subcomponent

@Subcomponent
interface PushSettingsComponent {
    fun inject(pushSettingsActivity: PushSettingsActivity)
}
