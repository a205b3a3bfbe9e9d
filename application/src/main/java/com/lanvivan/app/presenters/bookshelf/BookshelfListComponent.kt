/*
 * Dagger subcomponent built with BookshelfListPresenterModule that injects into both
 * BookshelfListFragment and FollowingBookshelvesFragment, so both draw on that module's bindings.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.BookshelfListFragment
import com.lanvivan.app.bookshelves.FollowingBookshelvesFragment
import dagger.Subcomponent

@Subcomponent(modules =arrayOf(BookshelfListPresenterModule::class))
interface BookshelfListComponent {

    fun inject(bookshelfListFragment: BookshelfListFragment)

    fun inject(followingBookshelvesFragment: FollowingBookshelvesFragment)
}
