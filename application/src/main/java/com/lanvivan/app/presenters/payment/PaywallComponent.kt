/*
 * Dagger subcomponent that injects dependencies into PaywallActivity.
 */
package com.lanvivan.app.presenters.payment

import com.lanvivan.app.subscription.PaywallActivity
import dagger.Subcomponent

@Subcomponent
interface PaywallComponent {
    fun inject(paywallActivity: PaywallActivity)
}
