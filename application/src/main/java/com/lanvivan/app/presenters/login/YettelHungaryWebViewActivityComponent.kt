/*
 * Dagger subcomponent whose only member injects dependencies into YettelHungaryWebViewActivity.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewActivity
import dagger.Subcomponent

@Subcomponent
interface YettelHungaryWebViewActivityComponent {
    fun inject(yettelHungaryRegisterActivity: YettelHungaryWebViewActivity)
}
