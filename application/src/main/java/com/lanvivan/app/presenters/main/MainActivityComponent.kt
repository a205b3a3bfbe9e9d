/*
 * Dagger subcomponent that field-injects the MainActivity instance passed to inject.
 */
package com.lanvivan.app.presenters.main

import com.lanvivan.app.main.MainActivity

import dagger.Subcomponent

@Subcomponent
interface MainActivityComponent {

    fun inject(mainActivity: MainActivity)
}
