/*
 * Drives a Google Play subscription purchase for one plan and turns its outcome into view state
 * and one-shot events. presentPlan must run first: launchPaymentFlow reads the plan from the
 * current view state, and the later steps throw IllegalStateException if no state was set. A
 * successful billing flow is tracked, and its purchases go to syncPurchases, which sets isLoading
 * around the sync, emits a success or activation-failed event, then refreshes cached user info. A
 * billing failure is tracked, reported through notifyPaymentFailedUsecase, and ends in
 * ShowSubscriptionFailedEvent.
 */
package com.lanvivan.app.presenters.payment

import android.app.Activity
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.subscription.GooglePlayBillingHelper
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.payment.GooglePlayPurchase
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PurchaseResult
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase
import com.lanvivan.domain.usecase.payment.NotifyPaymentFailedUsecase
import com.lanvivan.domain.usecase.payment.SyncPurchasesUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import javax.inject.Inject

class GooglePlayPaymentPresenter @Inject constructor(
    private val syncPurchasesUsecase: SyncPurchasesUsecase,
    private val cacheUserInfoUsecase: CacheUserInfoUsecase,
    private val notifyPaymentFailedUsecase: NotifyPaymentFailedUsecase
) : BasePresenter<GooglePlayPaymentPresenter.ViewState, GooglePlayPaymentPresenter.Event>(
    "GooglePlayPaymentPresenter"
) {

    /**
     * Sets the plan and entry mode that every later step reads, with isLoading starting as false.
     */
    fun presentPlan(plan: Plan, fromMode: PaywallInfo.FromMode) {
        setViewState(ViewState(isLoading = false, plan = plan, fromMode = fromMode))
    }

    fun launchPaymentFlow(activity: Activity) {
        // The snapshot is taken once, so both callbacks use this plan even if the view state
        // changes while billing runs.
        val plan = viewStateSnapshot().plan
        // Passes the plan id as the SKU and, when the plan has upgradeInfo, its planUuid as the
        // old SKU; otherwise oldSkuId is null.
        GooglePlayBillingHelper.launchBillingFlow(
            activity = activity,
            userId = ProfileInfoManager.getProfile().id.toString(),
            skuId = plan.id,
            oldSkuId = plan.upgradeInfo?.planUuid
        )
            .subscribe({ purchases ->
                val tag = TAG
                // Logging is skipped when TAG is null or INFO is below the logger's minimum
                // priority; each callback below repeats this pattern at its own priority.
                if (tag != null) {
                    val logger = Logger.instance
                    val priority = Logger.Priority.INFO
                    if (priority >= logger.minPriority) {
                        logger.log(priority, tag, "launchPaymentFlow(): successful", null)
                    }
                }
                // Payment method is TRIAL_IN_APP for trial plans and IN_APP otherwise, the same
                // rule used for error tracking.
                Analytics.trackPurchase(
                    Params()
                        .setAnalyticsRaw(plan.analytics.processData)
                        .setKind(plan.kind)
                        .setPrice(plan.price)
                        .setCurrency(plan.currency)
                        .setPaymentMethod(if (plan.isTrial) Analytics.PaymentMethod.TRIAL_IN_APP else Analytics.PaymentMethod.IN_APP)
                )
                syncPurchases(purchases as List<GooglePlayPurchase>)
            }) { e ->
                val errorMessage = e.message ?: "Google Play payment failed"
                val tag = TAG
                if (tag != null) {
                    val logger = Logger.instance
                    val priority = Logger.Priority.WARNING
                    if (priority >= logger.minPriority) {
                        logger.log(priority, tag, "launchPaymentFlow(): Error: $errorMessage", null)
                    }
                }
                Analytics.trackPaymentError(
                    Params()
                        .setAnalyticsRaw(plan.analytics.processData)
                        .setPaymentMethod(if (plan.isTrial) Analytics.PaymentMethod.TRIAL_IN_APP else Analytics.PaymentMethod.IN_APP)
                        .setErrorMessage(errorMessage)
                )
                notifyPaymentFailed(plan, errorMessage)
            }
    }

    /**
     * onErrorComplete makes showSubscriptionFailed run whether the failure report succeeds or
     * fails.
     */
    private fun notifyPaymentFailed(plan: Plan, errorMessage: String) {
        notifyPaymentFailedUsecase.notifyPaymentFailed(plan, errorMessage)
            .onErrorComplete()
            .subscribe { showSubscriptionFailed() }
    }

    private fun syncPurchases(purchases: List<GooglePlayPurchase>) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // isLoading stays true for the whole sync; both the success and error branches below set
        // it back to false.
        setViewState(state.copy(isLoading = true))
        syncPurchasesUsecase.execute(purchases)
            .doOnSuccess { purchaseResults ->
                val tag = TAG
                if (tag != null) {
                    val logger = Logger.instance
                    val priority = Logger.Priority.DEBUG
                    if (priority >= logger.minPriority) {
                        logger.log(priority, tag, "notifyPaymentSuccessful(): sent purchases = $purchaseResults", null)
                    }
                }
                // The state is read again instead of reusing the earlier snapshot, so changes made
                // during the sync are kept.
                val currentState = viewStateSnapshotIfExists()
                    ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(currentState.copy(isLoading = false))
                // With a null result, loading is still cleared but no success event is sent.
                if (purchaseResults != null) sendEvent(Event.ShowSubscriptionSuccessfulEvent(purchaseResults))
            }
            .doOnError { e ->
                val tag = TAG
                if (tag != null) {
                    val logger = Logger.instance
                    val priority = Logger.Priority.ERROR
                    if (priority >= logger.minPriority) {
                        logger.log(priority, tag, "notifyPaymentSuccessful(): error", e)
                    }
                }
                val currentState = viewStateSnapshotIfExists()
                    ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(currentState.copy(isLoading = false))
                sendEvent(Event.ShowSubscriptionActivationFailedEvent(e))
            }
            .flatMapCompletable {
                cacheUserInfoUsecase.cache()
            }
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Ends a failed billing flow: clears loading, then emits the failure event.
     */
    private fun showSubscriptionFailed() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(isLoading = false))
        sendEvent(Event.ShowSubscriptionFailedEvent)
    }

    /**
     * Every copy call in this presenter changes only isLoading, carrying plan and fromMode
     * forward.
     */
    data class ViewState(
        val isLoading: Boolean,
        val plan: Plan,
        val fromMode: PaywallInfo.FromMode
    ) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowSubscriptionSuccessfulEvent(val purchaseResult: PurchaseResult) : Event()
        object ShowSubscriptionFailedEvent : Event()
        class ShowSubscriptionActivationFailedEvent(private val throwable: Throwable?) : Event()
    }
}
