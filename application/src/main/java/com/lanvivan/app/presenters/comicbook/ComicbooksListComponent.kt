/*
 * Dagger subcomponent that injects ComicbooksListFragment and takes its presenter bindings from
 * the values held by a ComicbooksListPresenterModule instance.
 */
package com.lanvivan.app.presenters.comicbook

import com.lanvivan.app.ComicbooksListFragment

import dagger.Subcomponent

@Subcomponent(modules = arrayOf(
    ComicbooksListPresenterModule::class
))
interface ComicbooksListComponent {
    fun inject(comicbooksListFragment: ComicbooksListFragment)
}
