package com.lanvivan.app.presenters.common

import com.lanvivan.app.GoodNewsActivity
import dagger.Subcomponent

/**
 * Dagger subcomponent that injects dependencies into GoodNewsActivity.
 */
@Subcomponent
interface GoodNewsActivityComponent {
    fun inject(goodNewsActivity: GoodNewsActivity)
}
