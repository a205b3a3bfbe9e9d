/*
 * Dagger subcomponent whose inject call fills FCMInstanceIdService's @Inject field pushManager.
 */
package com.lanvivan.utils.push

import dagger.Subcomponent

@Subcomponent
interface FCMInstanceIdServiceComponent {
    fun inject(service: FCMInstanceIdService)
}
