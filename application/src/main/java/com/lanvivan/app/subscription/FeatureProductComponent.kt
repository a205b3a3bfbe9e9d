package com.lanvivan.app.subscription

import dagger.Subcomponent

/**
 * Dagger subcomponent that injects the payment router into FeatureProductActivity.
 */
@Subcomponent
interface FeatureProductComponent {
    fun inject(activity: FeatureProductActivity)
}
