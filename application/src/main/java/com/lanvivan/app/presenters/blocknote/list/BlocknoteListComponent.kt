/*
 * A Dagger subcomponent that exposes the factory for blocknote list presenters.
 */
package com.lanvivan.app.presenters.blocknote.list

import dagger.Subcomponent

@Subcomponent
interface BlocknoteListComponent {

    fun getPresenterFactory(): BlocknoteListPresenterFactory
}
