/*
 * Dagger subcomponent that fills the activity's injected fields, including the view-model
 * provider.
 */
package com.lanvivan.app.temp

import dagger.Subcomponent

@Subcomponent
interface RenewSubscriptionComponent {
    fun inject(activity: RenewSubscriptionActivity)
}
