/*
 * Dagger subcomponent exposing the welcome presenter and payment method router.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.subscription.PaymentMethodRouter
import dagger.Subcomponent

@Subcomponent
interface WelcomeComponent {
    fun welcomePresenter(): WelcomePresenter
    fun paymentMethodRouter(): PaymentMethodRouter
}
