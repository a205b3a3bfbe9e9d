/*
 * A Stripe card-entry widget styled from XML: it recolors the card number, expiry and CVC fields
 * and widens the horizontal margins of the card icon and those fields. The three fields are looked
 * up once, lazily, by id inside the inherited CardInputWidget layout, and init and both color
 * methods use them. Init reads optional text and hint colors, then applies a bm_padding_xxl6
 * offset to the left and right margins while keeping the top and bottom ones.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.lanvivan.R
import com.lanvivan.common.android.getDimensionPixelOffset
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.StripeEditText
import kotlin.LazyThreadSafetyMode

class StripeCardView(context: Context, attributeSet: AttributeSet?) : CardInputWidget(context, attributeSet) {

    private val inputs: List<StripeEditText> by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            findViewById<View>(R.id.et_card_number) as StripeEditText,
            findViewById<View>(R.id.et_expiry_date) as StripeEditText,
            findViewById<View>(R.id.et_cvc_number) as StripeEditText
        )
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.StripeCardView, 0, 0)
        try {
            // White is both the default and the sign of "not set", so an explicit white text or
            // hint color is skipped and the widget keeps its own colors.
            val textColor = typedArray.getColor(0, Color.WHITE)
            if (textColor != Color.WHITE) {
                applyTextColor(textColor)
            }

            val hintTextColor = typedArray.getColor(1, Color.WHITE)
            if (hintTextColor != Color.WHITE) {
                applyHintColor(hintTextColor)
            }
        } finally {
            typedArray.recycle()
        }
        val offset = context.getDimensionPixelOffset(R.dimen.bm_padding_xxl6)
        val crditCardImageView = findViewById<View>(R.id.iv_card) as ImageView
        // The edited params are assigned back to layoutParams so the view lays out again with the
        // new margins.
        val cardViewLayoutParams = (crditCardImageView.layoutParams as MarginLayoutParams).apply {
            setMargins(offset, topMargin, offset, bottomMargin)
        }
        crditCardImageView.layoutParams = cardViewLayoutParams

        // Each field keeps its own top and bottom margins; only left and right get the shared
        // offset.
        inputs.forEach {
            val layoutParams = it.layoutParams as MarginLayoutParams
            layoutParams.setMargins(offset, layoutParams.topMargin, offset, layoutParams.bottomMargin)
            it.layoutParams = layoutParams
        }
    }

    /**
     * Both color methods return the view so calls can be chained after construction.
     */
    fun applyHintColor(color: Int): StripeCardView {
        inputs.forEach { it.setHintTextColor(color) }
        return this
    }

    fun applyTextColor(color: Int): StripeCardView {
        inputs.forEach {
            it.setTextColor(color)
            it.defaultErrorColorInt
        }
        return this
    }
}
