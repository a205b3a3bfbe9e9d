/*
 * Dagger subcomponent that injects UsersListFragment, taking its bindings from
 * UsersListPresenterModule.
 */
package com.lanvivan.app.presenters.user

import com.lanvivan.app.users.UsersListFragment

import dagger.Subcomponent

@Subcomponent(modules = arrayOf(UsersListPresenterModule::class))
interface UsersListComponent {
    fun inject(fragment: UsersListFragment)
}
