package com.lanvivan.app.presenters.payment

import com.lanvivan.app.subscription.PaymentActionActivity
import dagger.Subcomponent

/**
 * Dagger subcomponent whose only job is injecting PaymentActionActivity.
 */
@Subcomponent()
interface PaymentActionComponent {

    fun inject(target: PaymentActionActivity)
}
