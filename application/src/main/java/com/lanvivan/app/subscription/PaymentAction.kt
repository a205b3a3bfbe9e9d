/*
 * Describes each result screen shown after a payment attempt as a fixed set of resource ids:
 * title, description, image, button text and button color, plus optional analytics. Each subclass
 * fixes its own values. The class is Serializable, and so is Analytics, so an action can be
 * serialized whole.
 */
package com.lanvivan.app.subscription

import com.lanvivan.R
import java.io.Serializable

sealed class PaymentAction(
    val title: Int,
    val description: Int = -1,
    val imageRes: Int,
    val buttonText: Int,
    val buttonColorRes: Int = -1,
    val analytics: Analytics? = null
) : Serializable {

    /**
     * The two success actions share title, image, button and color; they differ only in
     * description and in the analytics screen name. GooglePlayPaymentActivity picks one of them
     * from the purchase status.
     */
    class SuccessfulPaymentAction(fromScreenId: String) : PaymentAction(
        R.string.dialog_payment_successful_title_subscription, R.string.dialog_payment_successful_description_subscription,
        R.drawable.ic_dialog_subscribed, R.string.dialog_payment_success_action, R.color.ocean,
        Analytics("paywall_success", fromScreenId)
    )
    class SuccessfulPaymentWithReminderAction(fromScreenId: String) : PaymentAction(
        R.string.dialog_payment_successful_title_subscription, R.string.reminder_about_payment_to_other_store,
        R.drawable.ic_dialog_subscribed, R.string.dialog_payment_success_action, R.color.ocean,
        Analytics("already_subscribed", fromScreenId)
    )
    object SubscriptionActivationFailedAction : PaymentAction(
        R.string.subscription_activation_failed_title, R.string.subscription_activation_failed_description,
        R.drawable.ic_dialog_subscribe, R.string.dialog_payment_failed_action, R.color.midnight
    )
    /**
     * Named arguments skip description, which therefore keeps its default of -1, meaning no
     * description is set.
     */
    object RenewSubscriptionAction : PaymentAction(
        R.string.renew_subscription_title,
        imageRes = R.drawable.ic_dialog_subscribe, buttonText = R.string.dialog_payment_failed_action, buttonColorRes = R.color.midnight
    )
    /**
     * Passes -1 as buttonText, so this action has no button label but still has a button color.
     */
    object GoOnlineAction : PaymentAction(
        R.string.dialog_payment_successful_failed_internet_title, R.string.dialog_payment_successful_failed_internet_description,
        R.drawable.ic_dialog_subscribe, -1, R.color.midnight
    )

    /** The screen that the analytics report for this action, and the screen that led to it. */
    class Analytics(val screenName: String, val fromScreenId: String) : Serializable
}
