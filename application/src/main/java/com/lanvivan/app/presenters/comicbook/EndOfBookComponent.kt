/*
 * Dagger subcomponent that injects EndOfBookContentActivity and declares no modules of its own.
 */
package com.lanvivan.app.presenters.comicbook

import com.lanvivan.app.EndOfBookContentActivity

import dagger.Subcomponent

@Subcomponent
interface EndOfBookComponent {
    fun inject(endOfBookContentActivity: EndOfBookContentActivity)
}
