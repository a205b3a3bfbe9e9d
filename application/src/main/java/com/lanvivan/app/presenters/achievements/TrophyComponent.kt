/*
 * Dagger subcomponent whose inject method supplies dependencies to the trophy activity.
 */
package com.lanvivan.app.presenters.achievements

import com.lanvivan.app.achievements.TrophyActivity
import dagger.Subcomponent

@Subcomponent
interface TrophyComponent {
  fun inject(activity: TrophyActivity)
}
