/*
 * Dagger subcomponent that only injects dependencies into MyMixedBooksListActivity.
 */
package com.lanvivan.app.presenters.mixedbooks

import com.lanvivan.app.MyMixedBooksListActivity
import dagger.Subcomponent

@Subcomponent
interface MyMixedBooksListComponent {
    fun inject(activity: MyMixedBooksListActivity)
}
