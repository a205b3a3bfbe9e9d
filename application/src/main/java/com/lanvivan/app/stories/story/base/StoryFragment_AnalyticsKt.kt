/*
 * Reports a screen view named "story_ny2021_" plus the given suffix to TrackingAdapter, passing
 * the story id along.
 */
package com.lanvivan.app.stories.story.base

import com.lanvivan.analytics.track.TrackingAdapter

internal fun StoryFragment.trackStoryNy2021Event(
    id: String?,
    replacement: String
) {
    val screen = "story_ny2021_$replacement"

    TrackingAdapter.trackScreen(
        screen = screen,
        id = id
    )
}
