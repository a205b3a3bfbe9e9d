/*
 * Dagger subcomponent that fills the @Inject fields of the topic search content fragment.
 */
package com.lanvivan.app.presenters.search

import com.lanvivan.app.search.SearchTopicContentFragment
import dagger.Subcomponent

@Subcomponent
interface SearchTopicComponent {
    fun injectSearchTopicContentFragment(searchTopicContentFragment: SearchTopicContentFragment)
}
