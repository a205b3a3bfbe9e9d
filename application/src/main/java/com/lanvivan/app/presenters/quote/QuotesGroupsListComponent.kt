/*
 * Dagger subcomponent whose single method injects dependencies into a QuotesGroupsListActivity.
 */
package com.lanvivan.app.presenters.quote

import com.lanvivan.app.QuotesGroupsListActivity
import dagger.Subcomponent

@Subcomponent
interface QuotesGroupsListComponent {

    fun inject(target: QuotesGroupsListActivity)
}
