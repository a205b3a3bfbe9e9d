/*
 * Runs a card subscription checkout through Stripe and keeps one immutable ViewState that every
 * method reads and replaces by copy. initWithPlans must run first, since most other methods fail
 * or do nothing without a state. It either fills the state with plans it is given or switches to
 * Loading and fetches trial products. payWithCard fetches a Stripe public key, then starts the
 * subscription and sends either a success event or a 3-D Secure URL. After the 3-D Secure step the
 * view calls handleRedirect, which finishes the payment through completePayment. Every Rx
 * subscription is added to the inherited subscriptions holder.
 */
package com.lanvivan.app.presenters.payment

import com.lanvivan.account.SessionManager
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase
import com.lanvivan.app.presenters.payment.usecase.StripeSubscriptionUsecase
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.unreachable
import com.lanvivan.domain.model.payment.PaymentResult
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PurchaseResultStatus
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase
import com.lanvivan.domain.usecase.payment.GetAvailableProductsUsecase
import com.lanvivan.utils.findGooglePlan
import com.lanvivan.utils.findStripePlan
import com.stripe.android.model.Card
import com.stripe.android.model.SourceParams
import dagger.Lazy
import javax.inject.Inject
import rx.Completable
import rx.Single

/**
 * The two Stripe use cases are wrapped in dagger Lazy, so they are only created when get() is
 * first called during a payment.
 */
class CardPaymentPresenter @Inject constructor(
        private val stripePublicKeyUsecase: Lazy<StripePublicKeyUsecase>,
        private val stripeSubscriptionUsecase: Lazy<StripeSubscriptionUsecase>,
        private val cacheUserInfoUsecase: CacheUserInfoUsecase,
        private val getAvailableProductsUsecase: GetAvailableProductsUsecase,
) : BasePresenter<CardPaymentPresenter.ViewState, CardPaymentPresenter.Event>("CardPaymentPresenter") {

    sealed class Event: Presenter.Event {
        /**
         * localizedErrorMessage is filled only when the failure is an
         * UnsuccessfulPaymentException; for any other error it is null.
         */
        class ShowErrorToastEvent(val throwable: Throwable, val localizedErrorMessage: String?): Event()
        class ShowSubscriptionSuccessfulEvent(val status: PurchaseResultStatus): Event()
        /**
         * publicKey travels with the URL so the view can pass the same key back into
         * handleRedirect once the redirect arrives.
         */
        class ShowThreeDSecureConfirmationUrlEvent(val url: String, val publicKey: String): Event()
    }

    /**
     * cardPlan is the plan payWithCard charges and that analytics report. showAuth copies the
     * session's anonym flag.
     */
    data class ViewState(
            val isButtonLoading: Boolean,
            val cardPlan: Plan?,
            val googlePlayPlan: Plan?,
            val fromMode: PaywallInfo.FromMode,
            val isSubscriptionSuccessful: Boolean,
            val fromTrialAcceptedOnWelcome: Boolean,
            val plans: List<Plan>?,
            val showAuth: Boolean,
            val header: String?,
            val screenState: ScreenState,
    ): Presenter.ViewState

    sealed class ScreenState {
        object Content: ScreenState()
        object Loading : ScreenState()
        object Error : ScreenState()
    }

    /**
     * This is field-injected, and initWithPlans and updateAuthState read it, so injection must
     * happen before either is called.
     */
    @Inject
    lateinit var session: SessionManager

    fun initWithPlans(
            cardPlan: Plan?,
            plans: Array<Plan>?,
            fromMode: PaywallInfo.FromMode,
            fromTrialAcceptedOnWelcome: Boolean,
            checkTrialExplicitly: Boolean,
    ) {
        val plansList = plans?.toList()
        // When this flag is set, the given plans are ignored. The state starts as Loading with no
        // plans, and the card plan comes from the trial products request.
        if (checkTrialExplicitly) {
            setViewState(ViewState(
                    false,
                    null,
                    null,
                    fromMode,
                    false,
                    fromTrialAcceptedOnWelcome,
                    null,
                    session.currentSessionInfo.profile.anonym,
                    null,
                    ScreenState.Loading
            ))
            // The state is already Loading here, so checkIfTrialAvailable skips its own Loading
            // update.
            checkIfTrialAvailable()
            return
        }
        // An explicit cardPlan wins over searching the list. If cardPlan is null and plans is
        // null, cardPlanKnown is null and payWithCard later does nothing.
        val cardPlanKnown = cardPlan ?: plansList?.findStripePlan()
        val googlePlayPlanKnown = plansList?.findGooglePlan()
        setViewState(ViewState(
                false,
                cardPlanKnown,
                googlePlayPlanKnown,
                fromMode,
                false,
                fromTrialAcceptedOnWelcome,
                plansList,
                session.currentSessionInfo.profile.anonym,
                null,
                ScreenState.Content
        ))
    }

    /**
     * This is a public entry for reloading the trial plan, for example after the Error screen
     * state.
     */
    fun checkTrial() {
        checkIfTrialAvailable()
    }

    fun handleRedirect(path: String, publicKey: String, queryParams: Map<*, *>) {
        // Only the completion path continues the payment. Any other redirect path just clears the
        // button spinner and leaves isSubscriptionSuccessful unchanged.
        when (path) {
            "/payment/complete" -> completePayment(publicKey, queryParams)
            else -> setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                    .copy(isButtonLoading = false))
        }
    }

    /**
     * If the current state has no cardPlan, let is skipped and no request is made.
     */
    fun payWithCard(card: Card) = viewStateSnapshot().cardPlan?.let { plan ->
        val disposable = stripePublicKeyUsecase.get().fetchStripePublicKey()
                .doOnSubscribe {
                    // The debug line is built only when a TAG exists and DEBUG meets the logger's
                    // minimum priority.
                    TAG?.let { tag ->
                        val priority = Logger.Priority.DEBUG
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, tag, "getStripePublicKey(): doOnSubscribe", null)
                        }
                    }
                    // The spinner starts when the chain is subscribed, before the key request, so
                    // repeated taps see the loading state.
                    setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                            .copy(isButtonLoading = true))
                }
                .doOnSuccess {
                    TAG?.let { tag ->
                        val priority = Logger.Priority.DEBUG
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, tag, "getStripePublicKey(): doOnSuccess", null)
                        }
                    }
                }
                .flatMap { publicKey ->
                    stripeSubscriptionUsecase.get()
                            .start(plan, SourceParams.createCardParams(card), "/payment/complete", publicKey!!)
                            .map { result -> result to publicKey }
                }
                .flatMap { pair ->
                    val (result) = pair
                    // The chain keeps the pair so the public key reaches the subscriber. On
                    // success, user info is refreshed first, and any refresh error is dropped. A
                    // 3-D Secure start passes through unchanged. PAYMENT_ERROR becomes an
                    // exception, so it lands in the error callback.
                    when (result.status) {
                        PurchaseResultStatus.SUCCESS, PurchaseResultStatus.SUCCESS_WITH_REMINDER -> {
                            return@flatMap cacheUserInfoIgnoringErrors().andThen(Single.just(pair))
                        }
                        PurchaseResultStatus.THREE_D_SECURE_FLOW_INIT -> {
                            return@flatMap Single.just<Pair<PaymentResult, String>>(pair)
                        }
                        PurchaseResultStatus.PAYMENT_ERROR -> {
                            return@flatMap Single.error<Pair<PaymentResult, String>>(UnsuccessfulPaymentException(result.errorMessage))
                        }
                    }
                }
                .subscribe({ (result, publicKey) ->
                    when (result.status) {
                        // The spinner is cleared and success is recorded before analytics and the
                        // event run, so both see the final state.
                        PurchaseResultStatus.SUCCESS, PurchaseResultStatus.SUCCESS_WITH_REMINDER -> {
                            setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                                    .copy(isButtonLoading = false, isSubscriptionSuccessful = true))
                            sendPurchaseAnalytics()
                            sendEvent(Event.ShowSubscriptionSuccessfulEvent(result.status))
                        }
                        // isButtonLoading stays true here. It is cleared only when handleRedirect
                        // runs later.
                        PurchaseResultStatus.THREE_D_SECURE_FLOW_INIT -> {
                            // The view opens the redirect URL; the flow continues in handleRedirect()
                            sendEvent(Event.ShowThreeDSecureConfirmationUrlEvent(requireNotNull(result.redirectUrl), publicKey!!))
                        }
                        // PAYMENT_ERROR never reaches onSuccess because the flatMap above turns it
                        // into an error.
                        PurchaseResultStatus.PAYMENT_ERROR -> {
                            unreachable()
                        }
                    }
                }, { error ->
                    setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                            .copy(isButtonLoading = false, isSubscriptionSuccessful = false))
                    // Only declined payments carry a message for the user. For network or other
                    // errors, errorMessage is null, and that null goes to both analytics and the
                    // toast event.
                    val errorMessage = (error as? UnsuccessfulPaymentException)
                            ?.localizedMessage
                    sendPaymentErrorAnalytics(errorMessage)
                    sendEvent(Event.ShowErrorToastEvent(
                            error!!,
                            errorMessage
                    ))
                })
        // The disposable is tracked so the request can be disposed with the presenter.
        subscriptions.addSubscription(disposable)
    }

    /**
     * This re-reads the session so showAuth reflects a login that happened while the screen was
     * open.
     */
    fun updateAuthState() {
        setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")).copy(
                showAuth = session.currentSessionInfo.profile.anonym,
        ))
    }


    /**
     * Whichever caller starts it, the screen shows Loading while the trial products request runs.
     */
    private fun checkIfTrialAvailable() {
        if (viewStateSnapshot().screenState != ScreenState.Loading) {
            setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                    .copy(screenState = ScreenState.Loading))
        }
        getAvailableProductsUsecase.getTrialProducts()
                .subscribe({ paywall ->
                    // The card plan is taken from the first button of the first product
                    val plan = paywall.products.getOrNull(0)?.buttons?.getOrNull(0)?.plans.findStripePlan()
                    // If the response has no products, no buttons or no Stripe plan in the first
                    // button, the screen goes to Error rather than showing an empty Content state.
                    if (plan == null) {
                        setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                                .copy(screenState = ScreenState.Error))
                        return@subscribe
                    }
                    // Only cardPlan, header and screenState change. googlePlayPlan and plans keep
                    // whatever initWithPlans set.
                    setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")).copy(
                            cardPlan = plan,
                            header = paywall.header?.title,
                            screenState = ScreenState.Content))
                }, { error ->
                    setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                            .copy(screenState = ScreenState.Error))
                })
    }

    /**
     * paymentIntent is the redirect's query parameter map, passed unchanged to the use case
     * together with the key from the first step.
     */
    private fun completePayment(publicKey: String, paymentIntent: Map<*, *>) {
        val disposable = stripeSubscriptionUsecase.get()
                .complete(publicKey, paymentIntent)
                .flatMap { result ->
                    when (result.status) {
                        PurchaseResultStatus.SUCCESS, PurchaseResultStatus.SUCCESS_WITH_REMINDER -> {
                            return@flatMap cacheUserInfoIgnoringErrors().andThen(Single.just(result))
                        }
                        PurchaseResultStatus.PAYMENT_ERROR -> {
                            return@flatMap Single.error<PaymentResult>(UnsuccessfulPaymentException(result.errorMessage))
                        }
                        // The completion step is treated as never asking for another 3-D Secure
                        // round, so that status goes to unreachable().
                        PurchaseResultStatus.THREE_D_SECURE_FLOW_INIT -> unreachable()
                    }
                }
                .subscribe({ result ->
                    setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                            .copy(isButtonLoading = false, isSubscriptionSuccessful = true))
                    sendPurchaseAnalytics()
                    sendEvent(Event.ShowSubscriptionSuccessfulEvent(result.status))
                }, { error ->
                    setViewState((viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                            .copy(isButtonLoading = false, isSubscriptionSuccessful = false))
                    val errorMessage = (error as? UnsuccessfulPaymentException)
                            ?.localizedMessage
                    sendPaymentErrorAnalytics(errorMessage)
                    sendEvent(Event.ShowErrorToastEvent(error!!, errorMessage))
                })
        subscriptions.addSubscription(disposable)
    }

    /**
     * Plan data is read from the state at the moment of failure. If cardPlan is null, nothing is
     * tracked. Trial plans are reported as TRIAL and all others as CARD.
     */
    private fun sendPaymentErrorAnalytics(errorMessage: String?) {
        viewStateSnapshot().cardPlan?.let { plan ->
            Analytics.trackPaymentError(Params()
                    .setAnalyticsRaw(plan.analytics.processData)
                    .setPaymentMethod(if (plan.isTrial) Analytics.PaymentMethod.TRIAL else Analytics.PaymentMethod.CARD)
                    .setErrorMessage(errorMessage))
        }
    }

    /**
     * This is called only after the subscription succeeds. It reports kind, price and currency of
     * the current cardPlan, and skips tracking when no plan is set.
     */
    private fun sendPurchaseAnalytics() {
        viewStateSnapshot().cardPlan?.let { plan ->
            Analytics.trackPurchase(Params()
                    .setKind(plan.kind)
                    .setPrice(plan.price)
                    .setCurrency(plan.currency)
                    .setPaymentMethod(if (plan.isTrial) Analytics.PaymentMethod.TRIAL else Analytics.PaymentMethod.CARD)
                    .setAnalyticsRaw(plan.analytics.processData))
        }
    }

    /**
     * onErrorComplete turns a caching failure into completion, so a payment that already went
     * through is never shown as failed.
     */
    private fun cacheUserInfoIgnoringErrors(): Completable = cacheUserInfoUsecase.cache()
            .onErrorComplete()

    companion object {
        // This private type separates declines reported by the payment result from other errors.
        // Only these declines give the user their message.
        private class UnsuccessfulPaymentException(message: String?): RuntimeException(message)
    }

}
