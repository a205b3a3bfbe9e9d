/*
 * Declares a Dagger subcomponent that injects AudiobooksListFragment, with bindings from
 * AudiobooksListPresenterModule.
 */
package com.lanvivan.app.presenters.audiobook

import com.lanvivan.app.AudiobooksListFragment
import dagger.Subcomponent

@Subcomponent(modules = [AudiobooksListPresenterModule::class])
interface AudiobooksListComponent {
    fun inject(audiobooksListFragment: AudiobooksListFragment)
}
