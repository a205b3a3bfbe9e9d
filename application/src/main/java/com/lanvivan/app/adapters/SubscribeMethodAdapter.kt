/*
 * Lists payment plans in an AdapterView. getView builds a new SubscribeMethodView on each call,
 * ignoring convertView. It chooses the default content for Stripe plans and the subtitle content
 * for Google Play plans, and wires a click to report that plan to the supplied listener.
 */
package com.lanvivan.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lanvivan.app.views.paywall.SubscribeMethodView
import com.lanvivan.domain.model.payment.PaymentSystemType
import com.lanvivan.domain.model.payment.Plan

public class SubscribeMethodAdapter(
    private val plans: List<Plan>,
    private val onPlanClickListener: Function1<Plan, Unit>
) : BaseAdapter() {

    override fun getCount(): Int {
        return this.plans.size
    }

    override fun getItem(position: Int): Plan {
        return this.plans.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an id stays with its plan only while the list order stays the
        // same.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context: Context = parent.getContext()
        val subscribeMethodView: SubscribeMethodView = SubscribeMethodView(context)
        val plan: Plan = this.getItem(position)
        if (plan.system == PaymentSystemType.STRIPE) {
            subscribeMethodView.bindDefaultContent()
        } else {
            if (plan.system == PaymentSystemType.GOOGLE_PLAY) {
                subscribeMethodView.bindSubtitleContent()
            }
        }
        // The listener keeps the plan for this position, so each view reports its own plan.
        subscribeMethodView.setOnClickListener {
            onPlanClickListener(plan)
        }
        return subscribeMethodView
    }
}
