/*
 * Renders one paywall purchase button from a server Button model, with its colours, title and an
 * optional comment below it. When tapped, it reports the button's plans through
 * onPlanClickListener.
 */
package com.lanvivan.app.views.paywall

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.common.android.show
import com.lanvivan.common.nullIfEmptyString
import com.lanvivan.domain.model.payment.Button
import com.lanvivan.domain.model.payment.Plan

class GroupButton(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val loadingButton: LoadingButton by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.button) as LoadingButton }
    private val comment: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.comment) as TextView }

    var onPlanClickListener: ((List<Plan>) -> Unit)? = null

    init {
        View.inflate(context, R.layout.partial_paywall_button_view, this)
    }

    /**
     * Color.parseColor throws IllegalArgumentException for colour strings it cannot parse, so a
     * malformed colour makes bind fail.
     */
    fun LoadingButton.applyStyle(button: Button) {
        setTintColor(Color.parseColor(button.backgroundColor))
        setTitleColor(Color.parseColor(button.textColor))
        setTitleText(button.text)
    }

    fun bind(button: Button) {
        loadingButton.apply {
            applyStyle(button)
            setLoading(false)
            setOnClickListener {
                // A button with null plans reports an empty list rather than skipping the
                // callback.
                onPlanClickListener?.invoke(button.plans.orEmpty())
            }
        }

        // The comment view is revealed only when the comment is non-null and nullIfEmptyString
        // passes it on.
        button.comment?.nullIfEmptyString()?.let {
            comment.show()
            comment.text = it
        }
    }
}
