/*
 * A Dagger subcomponent whose inject fills in NightModeSettingsActivity's injected members.
 */
package com.lanvivan.app.reader

import dagger.Subcomponent

@Subcomponent
interface NightModeSettingsComponent {
	fun inject(view: NightModeSettingsActivity)
}
