/*
 * Dagger subcomponent that injects dependencies into ResetPasswordActivity.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.login.ResetPasswordActivity
import dagger.Subcomponent

@Subcomponent
interface ResetPasswordComponent {
    fun inject(activity: ResetPasswordActivity?)
}
