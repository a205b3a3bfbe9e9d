/*
 * Declares a Dagger subcomponent that injects AuthorStoryListDetailsFragment with its
 * dependencies.
 */
package com.lanvivan.app.presenters.authors

import com.lanvivan.app.authorFeed.AuthorStoryListDetailsFragment
import dagger.Subcomponent

@Subcomponent
interface AuthorStoryListComponent {
    fun inject(authorStoryListDetailsFragment: AuthorStoryListDetailsFragment)
}
