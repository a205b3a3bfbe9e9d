/*
 * Dagger subcomponent whose inject call fills the dependencies of a
 * FriendsAchievementsListFragment.
 */
package com.lanvivan.app.presenters.user

import com.lanvivan.app.achievements.FriendsAchievementsListFragment

import dagger.Subcomponent

@Subcomponent
interface FriendsAchievementsListComponent {
    fun inject(fragment: FriendsAchievementsListFragment)
}
