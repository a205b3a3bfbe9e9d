/*
 * Dagger subcomponent that only supplies member injection for an AllUserAuthorsFragment.
 */
package com.lanvivan.app.presenters.activity

import com.lanvivan.app.authorFeed.AllUserAuthorsFragment
import dagger.Subcomponent

@Subcomponent
interface UserAuthorComponent {
    fun inject(allUserAuthorsFragment: AllUserAuthorsFragment)
}
