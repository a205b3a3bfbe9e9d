/*
 * Dagger subcomponent that supplies the view model to SpecialOfferPromoCodeActivity through
 * inject.
 */
package com.lanvivan.app.subscription.specialoffer

import dagger.Subcomponent

@Subcomponent()
interface SpecialOfferPromoCodeComponent {

    fun inject(activity: SpecialOfferPromoCodeActivity)
}
