/*
 * Dagger subcomponent whose only job is injecting dependencies into MyBookshelvesFragment.
 */
package com.lanvivan.app.presenters.activity

import com.lanvivan.app.bookshelves.MyBookshelvesFragment
import dagger.Subcomponent

@Subcomponent
interface MyBookshelfComponent {

    fun inject(fragment: MyBookshelvesFragment)
}
