/*
 * Dagger subcomponent built with SearchAuthorsPresenterModule, so the use case that module
 * supplies is available when injecting the two author search fragments.
 */
package com.lanvivan.app.presenters.search

import com.lanvivan.app.SearchAuthorsFragment
import com.lanvivan.app.main.FeedAuthorSearchResultFragment
import dagger.Subcomponent

@Subcomponent(
    modules = [SearchAuthorsPresenterModule::class]
)
interface SearchAuthorsComponent {
    fun injectSearchAuthorsFragment(fragment: SearchAuthorsFragment)

    fun injectFeedAuthorSearchResultFragment(fragment: FeedAuthorSearchResultFragment)
}
