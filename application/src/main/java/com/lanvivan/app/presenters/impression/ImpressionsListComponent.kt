/*
 * Dagger subcomponent that supplies injected dependencies to an ImpressionsListActivity instance.
 */
package com.lanvivan.app.presenters.impression

import com.lanvivan.app.ImpressionsListActivity
import dagger.Subcomponent

@Subcomponent
interface ImpressionsListComponent {
    fun inject(impressionsListActivity: ImpressionsListActivity)
}
