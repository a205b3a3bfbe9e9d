/*
 * Shows the subscription a user already has: a label with its kind plus either bundle tariff text
 * or an expiry date, and a description line for that kind. The constructor centres children
 * horizontally, inflates the layout and binds both views before bindSubscription fills them.
 */
package com.lanvivan.app.views.paywall

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.app.views.LabelView
import com.lanvivan.domain.model.payment.Subscription
import com.lanvivan.utils.LabelsUtils
import java.util.Date

class SubscriptionExistsView(
        context: Context,
        attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {
    @BindView(R.id.label_view)
    lateinit var labelView: LabelView
    @BindView(R.id.text_view_description)
    lateinit var textViewDescription: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_HORIZONTAL
        inflate(context, R.layout.view_subscription_kind_exists, this)
        ButterKnife.bind(this)
    }

    fun bindSubscription(subscription: Subscription) {
        // A bundle recurrence is labelled with its tariff name; anything else, including a null
        // recurrence, gets the expiry date built from expiresAt milliseconds.
        val text = if (subscription.recurrent?.isBundle == true) {
            LabelsUtils.getTextForBundle(context, subscription.kind!!, subscription.recurrent?.tariffName)
        } else {
            LabelsUtils.getTextWithExpiration(context, subscription.kind!!, Date(subscription.expiresAt))
        }
        // A non-null kind other than STANDARD, PREMIUM or AUDIO returns here before either view is
        // set, so both keep their previous content.
        val labelType = when (subscription.kind) {
            Subscription.Kind.STANDARD -> LabelView.Type.STANDARD
            Subscription.Kind.PREMIUM -> LabelView.Type.PREMIUM
            Subscription.Kind.AUDIO -> LabelView.Type.AUDIO
            else -> return
        }
        labelView.bind(text, labelType)
        textViewDescription.setText(when (subscription.kind) {
            Subscription.Kind.STANDARD -> R.string.subscription_you_have_standard
            Subscription.Kind.PREMIUM -> R.string.subscription_you_have_premium
            Subscription.Kind.AUDIO -> R.string.subscription_you_have_audio
            else -> return
        })
    }
}
