/*
 * Dagger subcomponent that injects dependencies into the login-or-register and welcome login
 * fragments.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.login.LoginOrRegisterFragment
import com.lanvivan.app.login.WelcomeLoginFragment
import dagger.Subcomponent

@Subcomponent
interface WelcomeLoginComponent {

    fun inject(fragment: LoginOrRegisterFragment)

    fun inject(fragment: WelcomeLoginFragment)
}
