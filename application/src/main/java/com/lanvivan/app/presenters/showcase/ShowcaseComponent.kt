/*
 * Dagger subcomponent that performs member injection into ShowcaseFragment.
 */
package com.lanvivan.app.presenters.showcase

import com.lanvivan.app.main.ShowcaseFragment
import dagger.Subcomponent

@Subcomponent
interface ShowcaseComponent {
    fun inject(showcaseFragment: ShowcaseFragment)
}
