/*
 * Runs a Google Play purchase for one plan behind a progress dialog, with no layout of its own. A
 * caller builds the launch intent with IntentBuilder, which stores the plan and the source mode as
 * extras. inject reads these extras back and hands them to the presenter, and onCreate then starts
 * the presenter's payment flow. The presenter drives the screen through renderState, which shows
 * or hides the dialog, and showEvent, which closes the activity and, after a purchase or a failed
 * activation, opens PaymentActionActivity with the matching action.
 */
package com.lanvivan.app.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanvivan.R
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.logActivityExtras
import com.lanvivan.app.presenters.payment.GooglePlayPaymentPresenter
import com.lanvivan.dialogs.ProgressDialogHelper
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PurchaseResultStatus
import com.lanvivan.injection.ApplicationComponent
import javax.inject.Inject

class GooglePlayPaymentActivity :
    BaseMvpActivity<GooglePlayPaymentPresenter, GooglePlayPaymentPresenter.ViewState, GooglePlayPaymentPresenter.Event>(
        GooglePlayPaymentActivity::class.java.simpleName
    ) {

    @Inject
    override lateinit var presenter: GooglePlayPaymentPresenter

    override fun getContentLayoutRes(): Int? = null

    private val progressDialog: ProgressDialogHelper = ProgressDialogHelper()

    /**
     * Read from the presenter's current view-state snapshot on every access, not stored here.
     */
    private val fromMode: PaywallInfo.FromMode get() = presenter.viewStateSnapshot().fromMode

    override fun inject(component: ApplicationComponent) {
        component.googlePlayPayment().injectGooglePlayPayment(this)
        // Both extras must be present with these types, since the casts fail on a missing value;
        // the keys are the ones IntentBuilder.buildIntent writes.
        val plan = intent.getSerializableExtra(PLAN) as Plan
        val mode = intent.getSerializableExtra(MODE) as PaywallInfo.FromMode
        presenter.presentPlan(plan, mode)
    }

    override fun renderState(state: GooglePlayPaymentPresenter.ViewState) {
        when {
            state.isLoading -> progressDialog.show(this)
            else -> progressDialog.dismiss()
        }
    }

    override fun showEvent(event: GooglePlayPaymentPresenter.Event) {
        when (event) {
            is GooglePlayPaymentPresenter.Event.ShowSubscriptionSuccessfulEvent -> {
                setResult(RESULT_BUY_OK)
                finish()
                // A SUCCESS status gives SuccessfulPaymentAction and any other status gives
                // SuccessfulPaymentWithReminderAction; both carry the source screen id for
                // analytics.
                val action = when {
                    event.purchaseResult.status == PurchaseResultStatus.SUCCESS ->
                        PaymentAction.SuccessfulPaymentAction(fromMode.screenId)
                    else -> PaymentAction.SuccessfulPaymentWithReminderAction(fromMode.screenId)
                }
                PaymentActionActivity.IntentBuilder(this).action(action).start()
            }
            is GooglePlayPaymentPresenter.Event.ShowSubscriptionActivationFailedEvent -> {
                // An activation failure still reports RESULT_BUY_OK to the caller before the
                // activation-failed screen opens.
                setResult(RESULT_BUY_OK)
                finish()
                PaymentActionActivity.IntentBuilder(this)
                    .action(PaymentAction.SubscriptionActivationFailedAction)
                    .start()
            }
            is GooglePlayPaymentPresenter.Event.ShowSubscriptionFailedEvent -> {
                // No result is set, so the caller receives the default canceled result.
                finish()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Uses the same empty animation resources as onCreate, so opening and closing use matching
        // transitions.
        overridePendingTransition(R.anim.empty, R.anim.empty)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivityExtras(tag)
        overridePendingTransition(R.anim.empty, R.anim.empty)
        presenter.launchPaymentFlow(this)
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen view on every resume, tagged with the screen id of the mode the
        // presenter holds.
        trackPayment(fromMode.screenId)
    }

    override fun onStop() {
        // Closing the dialog here means it never stays up after the activity stops, whatever state
        // was last rendered.
        progressDialog.dismiss()
        super.onStop()
    }

    companion object {

        private const val RESULT_BUY_OK = 1

        private const val PLAN = "plan"
        private const val MODE = "from"
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        private var plan: Plan? = null
        private var fromMode: PaywallInfo.FromMode? = null

        fun withPlan(plan: Plan) = apply {
            this.plan = plan
        }

        fun withFromMode(mode: PaywallInfo.FromMode) = apply {
            this.fromMode = mode
        }

        /**
         * Requires both values that inject later reads back from the intent.
         */
        override fun isValid() = plan != null && fromMode != null

        override fun buildIntent(): Intent {
            return Intent(context, GooglePlayPaymentActivity::class.java)
                .putExtra(PLAN, plan)
                .putExtra(MODE, fromMode)
        }
    }
}
