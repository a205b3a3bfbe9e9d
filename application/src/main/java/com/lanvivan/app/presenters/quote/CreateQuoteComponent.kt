/*
 * Dagger subcomponent whose single method injects dependencies into a CreateQuoteActivity.
 */
package com.lanvivan.app.presenters.quote

import com.lanvivan.app.CreateQuoteActivity
import dagger.Subcomponent

@Subcomponent
interface CreateQuoteComponent {

    fun inject(activity: CreateQuoteActivity)
}
