/*
 * Dagger subcomponent that fills the injected members of the two card payment activities passed to
 * its methods.
 */
package com.lanvivan.app.presenters.payment

import com.lanvivan.app.subscription.CardPaymentActivity
import com.lanvivan.app.subscription.CardPaymentWebViewActivity
import dagger.Subcomponent

@Subcomponent
interface CardPaymentComponent {
    fun injectCardPayment(cardPaymentActivity: CardPaymentActivity)
    fun injectCardPaymentWebView(cardPaymentActivity: CardPaymentWebViewActivity)
}
