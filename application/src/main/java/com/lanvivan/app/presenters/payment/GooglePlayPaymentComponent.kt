/*
 * Dagger subcomponent that fills the injected members of the Google Play payment activity.
 */
package com.lanvivan.app.presenters.payment

import com.lanvivan.app.subscription.GooglePlayPaymentActivity
import dagger.Subcomponent

@Subcomponent
interface GooglePlayPaymentComponent {
    fun injectGooglePlayPayment(googlePlayPaymentActivity: GooglePlayPaymentActivity)
}
