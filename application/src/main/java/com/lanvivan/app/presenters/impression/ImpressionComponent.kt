/*
 * Dagger subcomponent that supplies injected dependencies to an ImpressionActivity.
 */
package com.lanvivan.app.presenters.impression

import com.lanvivan.app.ImpressionActivity
import dagger.Subcomponent

@Subcomponent
interface ImpressionComponent {
    fun inject(impressionActivity: ImpressionActivity)
}
