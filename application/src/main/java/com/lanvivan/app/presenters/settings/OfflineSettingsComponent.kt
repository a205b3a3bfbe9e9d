/*
 * Dagger subcomponent whose only job is field injection into OfflineSettingsActivity.
 */
package com.lanvivan.app.presenters.settings

import com.lanvivan.app.OfflineSettingsActivity
import dagger.Subcomponent

@Subcomponent
interface OfflineSettingsComponent {
    fun inject(offlineSettingsActivity: OfflineSettingsActivity)
}
