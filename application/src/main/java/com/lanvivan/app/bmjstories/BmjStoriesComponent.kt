package com.lanvivan.app.bmjstories

import dagger.Subcomponent

/**
 * [BmjStoriesComponent]
 *
 * Subcomponent for managing and injecting dependencies into `BmjStoriesActivity`.
 */
@Subcomponent
interface BmjStoriesComponent {

    /**
     * Injects dependencies into the given [BmjStoriesActivity].
     *
     * @param activity The activity into which dependencies will be injected.
     */
    fun inject(activity: BmjStoriesActivity)
}
