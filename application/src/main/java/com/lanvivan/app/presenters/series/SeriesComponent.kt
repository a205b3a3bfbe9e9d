/*
 * Dagger subcomponent that injects dependencies into a SeriesActivity instance.
 */
package com.lanvivan.app.presenters.series

import com.lanvivan.app.series.SeriesActivity
import dagger.Subcomponent

@Subcomponent
interface SeriesComponent {
    fun inject(activity: SeriesActivity)
}
