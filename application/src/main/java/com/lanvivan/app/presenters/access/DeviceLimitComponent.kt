/*
 * Dagger subcomponent whose inject method supplies dependencies to the devices-limit settings
 * activity.
 */
package com.lanvivan.app.presenters.access

import com.lanvivan.app.access.DevicesLimitSettingsActivity
import dagger.Subcomponent

@Subcomponent
interface DeviceLimitComponent {
  fun inject(activity: DevicesLimitSettingsActivity)
}
