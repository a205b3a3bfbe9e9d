/*
 * Dagger subcomponent that only injects dependencies into an EmailAuthActivity.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.login.EmailAuthActivity
import dagger.Subcomponent

@Subcomponent
interface EmailAuthComponent {
    fun inject(emailAuthActivity: EmailAuthActivity)
}
