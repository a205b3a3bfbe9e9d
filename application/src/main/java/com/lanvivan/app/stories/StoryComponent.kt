/*
 * Dagger subcomponent that injects dependencies into StoriesActivity.
 */
package com.lanvivan.app.stories

import dagger.Subcomponent

@Subcomponent
interface StoryComponent {

    fun inject(storiesActivity: StoriesActivity)
}
