/*
 * Dagger subcomponent whose inject fills ComicsReaderActivity's injected members.
 */
package com.lanvivan.app.comics

import dagger.Subcomponent

@Subcomponent
interface ComicsReaderComponent {

    fun inject(activity: ComicsReaderActivity)

}
