/*
 * Dagger subcomponent that only supplies member injection for a FollowingAuthorsFragment.
 */
package com.lanvivan.app.presenters.activity

import com.lanvivan.app.authorFeed.FollowingAuthorsFragment
import dagger.Subcomponent

@Subcomponent
interface UserFollowingComponent {
    fun inject(followingAuthorsFragment: FollowingAuthorsFragment)
}
