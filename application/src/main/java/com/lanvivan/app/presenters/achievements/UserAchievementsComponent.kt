/*
 * Dagger subcomponent whose inject method supplies dependencies to the user achievements activity.
 */
package com.lanvivan.app.presenters.achievements

import com.lanvivan.app.achievements.UserAchievementsActivity
import dagger.Subcomponent

@Subcomponent
interface UserAchievementsComponent {
  fun inject(userAchievementsActivity: UserAchievementsActivity)
}
