/*
 * Dagger subcomponent whose single method injects dependencies into a PrivacySettingsActivity.
 */
package com.lanvivan.app.presenters.privacy

import com.lanvivan.app.PrivacySettingsActivity
import dagger.Subcomponent

@Subcomponent
interface PrivacySettingsComponent {

	fun inject(target: PrivacySettingsActivity)
}
