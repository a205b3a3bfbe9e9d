/*
 * Dagger subcomponent that only injects dependencies into a LoginOrRegisterActivity.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.login.LoginOrRegisterActivity
import dagger.Subcomponent

@Subcomponent
interface LoginOrRegisterComponent {
    fun inject(loginOrRegisterActivity: LoginOrRegisterActivity)
}
