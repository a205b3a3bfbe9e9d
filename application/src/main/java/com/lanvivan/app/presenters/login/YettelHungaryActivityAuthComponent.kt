/*
 * Dagger subcomponent whose only member injects dependencies into YettelHungaryRegisterActivity.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.login.yetell_hungary.YettelHungaryRegisterActivity
import dagger.Subcomponent

@Subcomponent
interface YettelHungaryActivityAuthComponent {
    fun inject(yettelHungaryRegisterActivity: YettelHungaryRegisterActivity)
}
