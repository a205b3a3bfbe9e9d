/*
 * A Dagger subcomponent that injects dependencies into the book content dialog fragment and the
 * book activity.
 */
package com.lanvivan.app.presenters.book

import com.lanvivan.app.BookContentDialogFragment
import com.lanvivan.app.book2.BookActivity
import dagger.Subcomponent

@Subcomponent
interface BookComponent {

    fun injectBookContentDialogFragment(bookContentFragment: BookContentDialogFragment)
    fun injectBookActivity(bookActivity: BookActivity)
}
