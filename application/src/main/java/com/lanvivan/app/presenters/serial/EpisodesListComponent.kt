/*
 * Dagger subcomponent that injects the all-episodes bottom sheet, using the episodes list
 * presenter module.
 */
package com.lanvivan.app.presenters.serial

import com.lanvivan.app.views.serial.AllEpisodesLoadableBottomSheet
import dagger.Subcomponent

@Subcomponent(modules = [EpisodesListPresenterModule::class])
interface EpisodesListComponent {

    fun inject(allEpisodesLoadableBottomSheet: AllEpisodesLoadableBottomSheet)
}
