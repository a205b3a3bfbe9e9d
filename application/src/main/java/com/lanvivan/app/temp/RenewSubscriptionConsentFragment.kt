/*
 * Shows the renewal plan and a consent button, reading from and writing to the view model owned by
 * the hosting activity. Once the view is inflated, its views are bound, the button's loading flag
 * and the plan text are subscribed, and a click forwards consent to the view model. The note is
 * made visible only when a plan is bound.
 */
package com.lanvivan.app.temp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.lanvivan.app.R
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.architecture.fragment.RxFragmentCompat
import com.lanvivan.domain.temp.RenewSubscriptionPlan
import io.reactivex.rxkotlin.plusAssign

class RenewSubscriptionConsentFragment : RxFragmentCompat() {

    private lateinit var renewSubscriptionConsent: LoadingButton
    private lateinit var renewSubscriptionConsentNote: TextView
    private lateinit var renewSubscriptionConsentPlan: TextView

    companion object {
        fun newInstance(): RenewSubscriptionConsentFragment = RenewSubscriptionConsentFragment()
    }

    /**
     * Resolved with the default factory, so it relies on the activity having already created the
     * instance through its injected factory.
     */
    private val viewModel: RenewSubscriptionViewModel by activityViewModels()

    private fun bindPlan(plan: RenewSubscriptionPlan) {
        // The plan title takes three format arguments in order: kind, price and duration.
        renewSubscriptionConsentPlan.text = getString(R.string.api_prolong_modal_plan_title, plan.kindReadable, plan.priceReadable, plan.durationReadable)
        renewSubscriptionConsentNote.text = getString(R.string.api_prolong_modal_plan_note, plan.kindReadable)
        renewSubscriptionConsentNote.isVisible = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_renew_subscription_consent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        renewSubscriptionConsent = view.findViewById<View>(R.id.consentButton) as LoadingButton
        renewSubscriptionConsentNote = view.findViewById<View>(R.id.consentNoteText) as TextView
        renewSubscriptionConsentPlan = view.findViewById<View>(R.id.consentPlanText) as TextView

        subscribeConsentButtonState()
        subscribeNewSubscriptionPlan()

        // The listener does not check for a plan, so consent is forwarded whether or not a plan
        // has been shown.
        renewSubscriptionConsent.setOnClickListener {
            viewModel.onConsent()
        }
    }

    /**
     * Maps each emitted state straight to the button's loading indicator.
     */
    private fun subscribeConsentButtonState() {
        disposables += viewModel.consentButtonStateFlowable
                .compose(lifecycleTransformer())
                .subscribe { state ->
                    renewSubscriptionConsent.setLoading(state.isLoading)
                }
    }

    private fun subscribeNewSubscriptionPlan() {
        disposables += viewModel.newPlanFlowable
                .subscribe { plan ->
                    bindPlan(plan)
                }
    }

}
