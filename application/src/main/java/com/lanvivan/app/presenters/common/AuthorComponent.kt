package com.lanvivan.app.presenters.common

import com.lanvivan.app.AuthorActivity
import dagger.Subcomponent

/**
 * Dagger subcomponent that injects dependencies into AuthorActivity.
 */
@Subcomponent
interface AuthorComponent {
    fun inject(authorActivity: AuthorActivity)
}
