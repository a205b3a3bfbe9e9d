/*
 * Declares a Dagger subcomponent that injects dependencies into AudiobookActivity.
 */
package com.lanvivan.app.presenters.audiobook

import com.lanvivan.app.book2.AudiobookActivity
import dagger.Subcomponent

@Subcomponent
interface AudiobookComponent {
    fun inject(activity: AudiobookActivity)
}
