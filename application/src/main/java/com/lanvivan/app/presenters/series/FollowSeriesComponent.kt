/*
 * Dagger subcomponent that injects dependencies into a FollowSeriesActivity.
 */
package com.lanvivan.app.presenters.series

import com.lanvivan.app.series.FollowSeriesActivity
import dagger.Subcomponent

@Subcomponent
interface FollowSeriesComponent {
    fun inject(activity: FollowSeriesActivity)
}
