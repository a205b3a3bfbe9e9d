/*
 * Dagger subcomponent whose single method injects dependencies into SalinasPaywallActivity.
 */
package com.lanvivan.app.subscription.salinas

import dagger.Subcomponent

@Subcomponent
interface SalinasPaywallComponent {
    fun inject(featureProductActivity: SalinasPaywallActivity)
}
