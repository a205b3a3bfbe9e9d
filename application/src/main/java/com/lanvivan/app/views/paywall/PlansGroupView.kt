/*
 * Inflates the plan-group layout into itself and exposes callbacks for plan and partner-button
 * clicks. Child views are looked up lazily on first access, which only works after the constructor
 * has inflated the layout. A caller sets onPartnerButtonClicked and calls showPartnerButton with a
 * partner type. That call reveals the matching partner button and wires its click to report that
 * type back through the callback.
 */
package com.lanvivan.app.views.paywall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.app.views.LabelView
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.payment.Plan

class PlansGroupView constructor(
        context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {

    /**
     * Each lookup runs once, on first read; NONE mode skips synchronization, so these fields
     * should only be touched from the UI thread.
     */
    private val labelView: LabelView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.labelView) as LabelView }
    private val textViewDescription: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewDescription) as TextView }
    private val buttonsContainer: LinearLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.buttonsLayout) as LinearLayout }
    private val iconsContainer: LinearLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.iconsLayout) as LinearLayout }
    private val mtnButton: View by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.mtnButton) as View }
    private val yettelHungaryButton: View by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.yettelHungaryButton) as View }

    private var planClickListener: ((List<Plan>) -> Unit)? = null
    private var partnerButtonClickListener: ((PartnerType) -> Unit)? = null

    init {
        // Must run before any lazy field is read; otherwise findViewById finds nothing and the
        // cast throws.
        View.inflate(context, R.layout.view_plan_group, this)
    }

    var onPlanClickListener: ((List<Plan>) -> Unit)?
        get() = planClickListener
        set(value) {
            planClickListener = value
        }

    var onPartnerButtonClicked: ((PartnerType) -> Unit)?
        get() = partnerButtonClickListener
        set(value) {
            partnerButtonClickListener = value
        }

    private fun onMtnButtonClicked(view: View) {
        // A null listener makes the click a no-op.
        partnerButtonClickListener?.invoke(PartnerType.MTN_GHANA)
    }

    private fun onYettelHungaryButtonClicked(view: View) {
        partnerButtonClickListener?.invoke(PartnerType.YETTEL_HUNGARY)
    }

    /**
     * Only ever makes a button visible, never hides one, so calling it with MTN_GHANA and then
     * YETTEL_HUNGARY leaves both buttons shown.
     */
    fun showPartnerButton(partnerType: PartnerType?) {
        when (partnerType) {
            PartnerType.MTN_GHANA -> {
                mtnButton.visibility = View.VISIBLE
                // The handler reads partnerButtonClickListener at click time, so a listener set
                // after this call still receives the click.
                mtnButton.setOnClickListener { onMtnButtonClicked(it) }
            }
            PartnerType.YETTEL_HUNGARY -> {
                yettelHungaryButton.visibility = View.VISIBLE
                yettelHungaryButton.setOnClickListener { onYettelHungaryButtonClicked(it) }
            }
            else -> {
                // A null or any other partner type leaves every button's visibility and click
                // handler unchanged.
                return
            }
        }
    }
}
