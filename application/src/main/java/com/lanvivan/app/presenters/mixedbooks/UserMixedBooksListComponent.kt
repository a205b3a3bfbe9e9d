/*
 * Dagger subcomponent that only injects dependencies into a UserMixedBooksListActivity instance.
 */
package com.lanvivan.app.presenters.mixedbooks

import com.lanvivan.app.UserMixedBooksListActivity
import dagger.Subcomponent

@Subcomponent
interface UserMixedBooksListComponent {
    fun inject(activity: UserMixedBooksListActivity)
}
