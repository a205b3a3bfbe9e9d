/*
 * Dagger subcomponent, built with SeriesListPresenterModule, that injects dependencies into a
 * SeriesListFragment.
 */
package com.lanvivan.app.presenters.series

import com.lanvivan.app.series.SeriesListFragment
import dagger.Subcomponent

@Subcomponent(modules = [(SeriesListPresenterModule::class)])
interface SeriesListComponent {
    fun inject(fragment: SeriesListFragment)
}
