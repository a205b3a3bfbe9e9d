/*
 * Dagger subcomponent that fills the @Inject fields of the common search tab fragment.
 */
package com.lanvivan.app.presenters.search

import com.lanvivan.app.SearchCommonTabFragment
import dagger.Subcomponent

@Subcomponent
interface SearchCommonTabComponent {
    fun injectSearchCommonTabFragment(searchCommonTabFragment: SearchCommonTabFragment)
}
