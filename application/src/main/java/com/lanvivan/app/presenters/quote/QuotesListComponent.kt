/*
 * Dagger subcomponent whose single method injects dependencies into a QuotesListActivity.
 */
package com.lanvivan.app.presenters.quote

import com.lanvivan.app.QuotesListActivity
import dagger.Subcomponent

@Subcomponent
interface QuotesListComponent {

    fun inject(target: QuotesListActivity)
}
