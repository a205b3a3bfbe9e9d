/*
 * Dagger subcomponent whose inject method supplies dependencies to the achievements fragment.
 */
package com.lanvivan.app.presenters.achievements

import com.lanvivan.app.achievements.MyAchievementsFragment
import dagger.Subcomponent

@Subcomponent
interface MyAchievementsComponent {
  fun inject(myAchievementsFragment: MyAchievementsFragment)
}
