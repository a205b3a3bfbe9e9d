/*
 * Dagger subcomponent that injects dependencies into BookshelfActivity.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.BookshelfActivity
import dagger.Subcomponent

@Subcomponent
interface BookshelfComponent {

    fun inject(bookshelfActivity: BookshelfActivity)
}
