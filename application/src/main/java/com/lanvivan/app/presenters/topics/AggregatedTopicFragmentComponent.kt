/*
 * Dagger subcomponent that performs member injection into AggregatedTopicFragment.
 */
package com.lanvivan.app.presenters.topics

import com.lanvivan.app.topics.AggregatedTopicFragment
import dagger.Subcomponent

@Subcomponent
interface AggregatedTopicFragmentComponent {
    fun inject(fragment: AggregatedTopicFragment)
}
