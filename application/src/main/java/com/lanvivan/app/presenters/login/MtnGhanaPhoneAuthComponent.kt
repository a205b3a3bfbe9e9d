/*
 * Dagger subcomponent whose two methods inject dependencies into the East and two-step MTN Ghana
 * registration fragments.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.login.mtn_ghana.MtnGhanaEastRegisterFragment
import com.lanvivan.app.login.mtn_ghana.MtnGhanaTwoStepRegisterFragment
import dagger.Subcomponent

@Subcomponent
interface MtnGhanaPhoneAuthComponent {
    fun injectEastRegister(fragment: MtnGhanaEastRegisterFragment?)
    fun injectTwoStepRegister(fragment: MtnGhanaTwoStepRegisterFragment?)
}
