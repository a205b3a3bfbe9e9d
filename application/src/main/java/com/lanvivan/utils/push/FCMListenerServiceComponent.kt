/*
 * Dagger subcomponent that injects fields into FCMListenerService instances.
 */
package com.lanvivan.utils.push

import dagger.Subcomponent

@Subcomponent
interface FCMListenerServiceComponent {
    fun inject(service: FCMListenerService)
}
