/*
 * Dagger subcomponent that performs member injection into AggregatedTopicActivity.
 */
package com.lanvivan.app.presenters.topics

import com.lanvivan.app.topics.AggregatedTopicActivity
import dagger.Subcomponent

@Subcomponent
interface AggregatedTopicComponent {
    fun inject(activity: AggregatedTopicActivity)
}
