/*
 * Dagger subcomponent that fills the player activity's injected members.
 */
package com.lanvivan.app.audio2.injection

import com.lanvivan.app.audio2.ui.Player2Activity
import dagger.Subcomponent

@Subcomponent
interface Player2ActivityComponent {
    fun inject(activity: Player2Activity)
}
