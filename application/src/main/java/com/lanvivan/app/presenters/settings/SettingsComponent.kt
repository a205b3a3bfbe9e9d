/*
 * Dagger subcomponent that performs member injection into SettingsActivity.
 */
package com.lanvivan.app.presenters.settings

import com.lanvivan.app.SettingsActivity
import dagger.Subcomponent

@Subcomponent
interface SettingsComponent {
    fun inject(settingsActivity: SettingsActivity)
}
