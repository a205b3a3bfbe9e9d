/*
 * Dagger subcomponent that field-injects the ShowcaseFragmentContainer instance passed to inject.
 */
package com.lanvivan.app.presenters.main

import com.lanvivan.app.main.ShowcaseFragmentContainer

import dagger.Subcomponent

@Subcomponent
interface ShowcaseContainerComponent {

    fun inject(fragment: ShowcaseFragmentContainer)
}
