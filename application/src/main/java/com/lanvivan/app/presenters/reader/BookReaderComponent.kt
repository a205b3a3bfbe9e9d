/*
 * Dagger subcomponent whose two methods fill the @Inject fields of the book reader activity and
 * its search fragment.
 */
package com.lanvivan.app.presenters.reader

import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.app.reader.search.SearchFragment
import dagger.Subcomponent

@Subcomponent
interface BookReaderComponent {
    fun injectBookReaderActivity(bookReaderActivity: BookReaderActivity)

    fun injectSearchFragment(searchFragment: SearchFragment)
}
