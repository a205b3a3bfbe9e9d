/*
 * Dagger subcomponent that injects dependencies into CreateBookshelfActivity.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.CreateBookshelfActivity
import dagger.Subcomponent

@Subcomponent
interface CreateBookshelfComponent {

    fun inject(activity: CreateBookshelfActivity): Unit
}
