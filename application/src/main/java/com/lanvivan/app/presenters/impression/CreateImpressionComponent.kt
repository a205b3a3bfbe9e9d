/*
 * Dagger subcomponent that injects dependencies into a CreateImpressionActivity.
 */
package com.lanvivan.app.presenters.impression

import com.lanvivan.app.CreateImpressionActivity
import dagger.Subcomponent

@Subcomponent
interface CreateImpressionComponent {
    fun inject(activity: CreateImpressionActivity)
}
