/*
 * Hosts the paywall's plan choices. showPlans replaces whatever the container held with a single
 * PlansGroupView, which forwards plan and partner clicks to this view's callbacks.
 */
package com.lanvivan.app.views.paywall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanvivan.R
import com.lanvivan.common.android.addChildView
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.payment.Plan

class DefaultPlansView(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {

    private val blocksContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.plansGroups) as ViewGroup }

    var onPlanClickListener: ((List<Plan>) -> Unit)? = null
    var onPartnerButtonClicked: ((PartnerType) -> Unit)? = null
    var onAboutClickListener: (() -> Unit)? = null
    var onCancelClickListener: (() -> Unit)? = null

    /**
     * Sets full width and content height before the layout is inflated into this FrameLayout.
     */
    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        View.inflate(context, R.layout.partial_paywall_default_plans_view, this)
    }

    fun showPlans(blocks: List<Plan>, partnerType: PartnerType?) {
        // Clearing first keeps repeated calls from stacking groups, so each call leaves exactly
        // one group.
        blocksContainer.removeAllChildren()
        val planGroup = PlansGroupView(context).apply {
            // These lambdas read this view's listeners at click time, so listeners assigned after
            // showPlans still receive events.
            onPlanClickListener = { this@DefaultPlansView.onPlanClickListener?.invoke(it) }
            onPartnerButtonClicked = { this@DefaultPlansView.onPartnerButtonClicked?.invoke(it) }
            showPartnerButton(partnerType)
        }
        blocksContainer.addChildView(planGroup)
    }
}
