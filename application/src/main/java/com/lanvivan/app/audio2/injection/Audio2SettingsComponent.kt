/*
 * Dagger subcomponent that fills the settings activity's injected members.
 */
package com.lanvivan.app.audio2.injection

import com.lanvivan.app.audio2.ui.settings.Audio2SettingsActivity
import dagger.Subcomponent

@Subcomponent
interface Audio2SettingsComponent {
    fun inject(activity: Audio2SettingsActivity)
}
