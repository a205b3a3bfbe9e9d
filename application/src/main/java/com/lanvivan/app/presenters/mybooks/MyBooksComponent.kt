/*
 * Dagger subcomponent that fills the injected members of a MyBooksFragment.
 */
package com.lanvivan.app.presenters.mybooks

import com.lanvivan.app.main.MyBooksFragment
import dagger.Subcomponent

@Subcomponent
interface MyBooksComponent {
    fun inject(fragment: MyBooksFragment)
}
