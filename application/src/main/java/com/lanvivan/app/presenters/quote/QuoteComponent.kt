/*
 * Dagger subcomponent whose single method injects dependencies into a QuoteActivity.
 */
package com.lanvivan.app.presenters.quote

import com.lanvivan.app.QuoteActivity
import dagger.Subcomponent

@Subcomponent
interface QuoteComponent {

	fun inject(target: QuoteActivity)
}
