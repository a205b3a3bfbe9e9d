/*
 * A Dagger subcomponent that injects dependencies into SearchBookActivity.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.SearchBookActivity

import dagger.Subcomponent

@Subcomponent
interface SearchBookComponent {
    fun inject(activity: SearchBookActivity)
}
