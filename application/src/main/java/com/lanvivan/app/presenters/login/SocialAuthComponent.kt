/*
 * A Dagger subcomponent that injects dependencies into SocialAuthActivity.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.login.SocialAuthActivity
import dagger.Subcomponent

@Subcomponent
interface SocialAuthComponent {
    fun inject(socialAuthActivity: SocialAuthActivity)
}
