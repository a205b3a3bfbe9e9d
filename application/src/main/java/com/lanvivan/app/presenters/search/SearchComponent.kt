/*
 * Dagger subcomponent that fills the @Inject fields of the search activity and its search
 * fragment.
 */
package com.lanvivan.app.presenters.search

import com.lanvivan.app.search.SearchActivity
import com.lanvivan.app.search.SearchFragment
import dagger.Subcomponent

@Subcomponent
interface SearchComponent {
    fun injectSearchFragment(searchFragment: SearchFragment)
    fun injectSearchActivity(searchActivity: SearchActivity)
}
