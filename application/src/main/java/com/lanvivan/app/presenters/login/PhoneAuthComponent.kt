/*
 * Dagger subcomponent that injects dependencies into PhoneAuthActivity.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.login.PhoneAuthActivity
import dagger.Subcomponent

@Subcomponent
interface PhoneAuthComponent {
    fun inject(activity: PhoneAuthActivity?)
}
