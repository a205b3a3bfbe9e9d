/*
 * Runs the card payment flow shown in a web view. initialize sets the first view state from the
 * session's anonymous flag and picks the plan, and refreshState then either asks for authorization
 * or requests a payment link. A fetched link becomes a ShowBrowser event, and any failure becomes
 * an error toast event. onPurchaseSucceeded requests a full sync, marks the state successful,
 * records the purchase and emits a success event. The stored plan is shared by the payment request
 * and both tracking methods. A view state must already exist, normally from initialize, before
 * refreshState or onPurchaseSucceeded run, or they throw.
 */
package com.lanvivan.app.presenters.payment

import com.lanvivan.account.SessionManager
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.Analytics.PaymentMethod
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.plusAssign
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PurchaseResultStatus
import com.lanvivan.domain.usecase.payment.GetSubscriptionSettingsLinkUsecase
import com.lanvivan.domain.utils.SyncHelper
import com.lanvivan.utils.findCardPlan
import javax.inject.Inject

class CardPaymentWebViewPresenter @Inject constructor(
    private val sessionManager: SessionManager,
    private val getSubscriptionSettingsLinkUsecase: GetSubscriptionSettingsLinkUsecase
) : BasePresenter<CardPaymentWebViewPresenter.ViewState, CardPaymentWebViewPresenter.Event>(LOG_TAG) {

    /**
     * Set once in initialize, and stays null when no card plan is given or found, which makes
     * payWithCard report a bad plan.
     */
    private var plan: Plan? = null

    /**
     * Both flags start false even for anonymous users, so the auth prompt only appears once
     * refreshState is called later.
     */
    fun initialize(cardPlan: Plan?, plans: Array<Plan>?, fromMode: PaywallInfo.FromMode) {
        val anonymous = sessionManager.currentSessionInfo.profile.anonym
        viewState = ViewState(fromMode, false, anonymous)

        // An explicit cardPlan wins; otherwise the list is searched, and a null array gives a null
        // plan.
        plan = cardPlan ?: plans?.toList()?.findCardPlan()

        if (!anonymous) {
            refreshState()
        }
    }

    /**
     * Each signed-in call requests a new payment link and adds another subscription.
     */
    fun refreshState() {
        // Anonymous users have to authorize before they can pay
        if (sessionManager.currentSessionInfo.profile.anonym) {
            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            viewState = state.copy(showAuth = true)
        } else {
            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            viewState = state.copy(showAuth = false)
            payWithCard(plan)
        }
    }

    private fun payWithCard(plan: Plan?) {
        // Without a card-system plan, no request is made and an error toast is sent at once.
        if (plan != null && plan.system.isCard()) {
            subscriptions += getSubscriptionSettingsLinkUsecase.getPaymentLink(plan)
                .subscribe({ link ->
                    trackPaymentStarted()
                    sendEvent(Event.ShowBrowser(link!!))
                }, { error ->
                    sendEvent(Event.ShowErrorToastEvent(error!!))
                })

        } else {
            sendEvent(Event.ShowErrorToastEvent(IllegalStateException("Bad plan $plan")))
        }
    }

    /**
     * Uses the stored plan field; trial plans are recorded as TRIAL, all others as CARD.
     */
    private fun trackPaymentStarted() {
        plan?.let {
            Analytics.track(
                Params()
                    .setAnalyticsRaw(it.analytics.processData)
                    .setPaymentMethod(if (it.isTrial) PaymentMethod.TRIAL else PaymentMethod.CARD)
            )
        }
    }

    /**
     * Adds kind, price and currency to the same payment method rule used when the payment starts.
     */
    private fun trackPaymentSucceeded() {
        plan?.let {
            Analytics.trackPurchase(
                Params()
                    .setKind(it.kind)
                    .setPrice(it.price)
                    .setCurrency(it.currency)
                    .setPaymentMethod(if (it.isTrial) PaymentMethod.TRIAL else PaymentMethod.CARD)
                    .setAnalyticsRaw(it.analytics.processData)
            )
        }
    }

    fun onPurchaseSucceeded() {
        // The sync is requested first, before the state change, the tracking and the success
        // event.
        SyncHelper.requestFullSync()

        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        viewState = state.copy(isSubscriptionSuccessful = true)
        trackPaymentSucceeded()
        sendEvent(Event.ShowSubscriptionSuccessfulEvent(PurchaseResultStatus.SUCCESS))
    }

    data class ViewState(
        val fromMode: PaywallInfo.FromMode,
        val isSubscriptionSuccessful: Boolean,
        val showAuth: Boolean
    ) : Presenter.ViewState

    /**
     * One-shot events sent through sendEvent, kept apart from the persistent ViewState.
     */
    sealed class Event : Presenter.Event {
        class ShowBrowser(val link: String) : Event()

        class ShowErrorToastEvent(val throwable: Throwable) : Event()

        class ShowSubscriptionSuccessfulEvent(val status: PurchaseResultStatus) : Event()
    }

    companion object {
        private const val LOG_TAG = "CardPaymentWebViewPresenter"
    }
}
