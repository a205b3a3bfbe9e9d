/*
 * Backs a screen that shows the result of a payment. The screen's PaymentAction is stored in the
 * view state, and each button handler branches on it to close the screen, open support, fetch a
 * subscription settings link or resync purchases. Network work runs through use cases and is
 * tracked in the presenter's subscriptions. Each request sets showLoadingDialog when it starts and
 * clears it when it ends, and reports its outcome as an event. setPaymentAction must run before
 * any click, because the handlers read the current view state and the async callbacks throw if no
 * state exists.
 */
package com.lanvivan.app.presenters.payment

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.subscription.GooglePlayBillingHelper
import com.lanvivan.app.subscription.PaymentAction
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase
import com.lanvivan.domain.usecase.payment.GetSubscriptionSettingsLinkUsecase
import com.lanvivan.domain.usecase.payment.SyncPurchasesUsecase
import dagger.Lazy
import javax.inject.Inject
import rx.Completable

/**
 * Each use case is wrapped in Dagger's Lazy, so it is only created on its first get(), when its
 * button path first runs.
 */
class PaymentActionPresenter @Inject constructor(
        private val getSubscriptionSettingsLinkUsecase: Lazy<GetSubscriptionSettingsLinkUsecase>,
        private val syncPurchasesUsecase: Lazy<SyncPurchasesUsecase>,
        private val cacheUserInfoUsecase: Lazy<CacheUserInfoUsecase>
) : BasePresenter<PaymentActionPresenter.ViewState, PaymentActionPresenter.Event>() {

    /**
     * Events are one-shot instructions passed to the view through sendEvent, apart from the
     * ViewState.
     */
    sealed class Event : Presenter.Event {
        data class OpenSubscriptionSettingsWindow(val url: String): Event()
        data class ShowNetworkError(val error: Throwable): Event()
        object OpenSupport: Event()
        object Close: Event()
    }

    data class ViewState(
            val action: PaymentAction,
            val showLoadingDialog: Boolean = false
    ) : Presenter.ViewState

    /**
     * This replaces the whole state, so showLoadingDialog falls back to false.
     */
    fun setPaymentAction(paymentAction: PaymentAction) {
        setViewState(ViewState(paymentAction))
    }

    fun onPrimaryButtonClick() {
        val paymentAction = viewStateSnapshot().action

        // Renew and activation-failed actions retry by syncing purchases; every other action just
        // closes.
        when (paymentAction){
            is PaymentAction.RenewSubscriptionAction,
            is PaymentAction.SubscriptionActivationFailedAction -> syncPurchases()
            else -> sendEvent(Event.Close)
        }
    }

    fun onSecondaryButtonClick() {
        val paymentAction = viewStateSnapshot().action

        // Only the reminder action opens subscription settings, and only activation-failed opens
        // support; all others close.
        when (paymentAction){
            is PaymentAction.SuccessfulPaymentWithReminderAction -> openManageSubscription()
            is PaymentAction.SubscriptionActivationFailedAction -> sendEvent(Event.OpenSupport)
            else -> sendEvent(Event.Close)
        }
    }

    private fun openManageSubscription() {
        subscriptions.addSubscription(
                getSubscriptionSettingsLinkUsecase.get().loadSettingsLink()
                        .doOnSubscribe {
                            // doOnSubscribe turns loading on before the link request starts; this
                            // throws if setPaymentAction was never called.
                            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(state.copy(showLoadingDialog = true))
                        }
                        .subscribe(
                                { url ->
                                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                                    setViewState(state.copy(showLoadingDialog = false))
                                    // Loading is cleared before the event, so the dialog is
                                    // already gone when the settings window opens.
                                    sendEvent(Event.OpenSubscriptionSettingsWindow(url))
                                },
                                { error ->
                                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                                    setViewState(state.copy(showLoadingDialog = false))
                                    sendEvent(Event.ShowNetworkError(error))
                                }))
    }

    private fun syncPurchases() {
        subscriptions.addSubscription(
                syncPurchasesUsecase.get()
                        .syncPurchases(GooglePlayBillingHelper.purchases)
                        .doOnSubscribe {
                            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(state.copy(showLoadingDialog = true))
                        }
                        .flatMapCompletable { if(it) cacheUserInfoUsecase.get().cache() else Completable.error(Exception("Sync purchase is not successful")) }
                        .subscribe(
                                {
                                    // This runs only when the sync returned true and caching the
                                    // user info completed; a false result is turned into an error
                                    // and goes to the other branch.
                                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                                    setViewState(state.copy(showLoadingDialog = false))
                                    sendEvent(Event.Close)
                                },
                                { error ->
                                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                                    // Any failure ends here: the sync request, a false sync result
                                    // or caching. Each one clears loading and is reported as a
                                    // network error.
                                    setViewState(state.copy(showLoadingDialog = false))
                                    sendEvent(Event.ShowNetworkError(error))
                                }))
    }
}
