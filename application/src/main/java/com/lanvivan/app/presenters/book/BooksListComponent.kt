/*
 * A Dagger subcomponent that injects BooksListFragment, with BooksListPresenterModule supplying
 * the list's inputs.
 */
package com.lanvivan.app.presenters.book

import com.lanvivan.app.BooksListFragment
import dagger.Subcomponent

@Subcomponent(modules = [BooksListPresenterModule::class])
interface BooksListComponent {

    fun injectBooksListFragment(booksFragment: BooksListFragment)
}
