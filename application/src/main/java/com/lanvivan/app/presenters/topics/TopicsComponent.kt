/*
 * Dagger subcomponent that supplies dependencies to the topics activity.
 */
package com.lanvivan.app.presenters.topics

import com.lanvivan.app.topics.TopicsActivity
import dagger.Subcomponent

@Subcomponent
interface TopicsComponent {
	fun inject(activity: TopicsActivity)
}
