/*
 * Runs a two-step phone subscription flow for the MegafonSchool partner: the user asks for a
 * confirmation code for a phone number, then submits that code to activate the subscription. A
 * ViewState holds the current step (REQUEST_CODE or ACTIVATE_SUBSCRIPTION) and an isLoading flag
 * that is set while a request runs. Results and validation errors reach the view as one-shot
 * Action events. requestCode, activateSubscription and changeNumber each check the current step
 * and return early with a warning when called out of order. Analytics start, completion and
 * failure events use a fixed one-day premium plan with the MEGAFON_SCHOOL method.
 */
package com.lanvivan.app.presenters.payment

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.PaymentModel
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.presenters.payment.MegafonSchoolPaymentPresenter.Action
import com.lanvivan.app.presenters.payment.MegafonSchoolPaymentPresenter.ViewState
import com.lanvivan.app.presenters.payment.MegafonSchoolPaymentPresenter.ViewState.State
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.architecture.presenter.MvpPresenter
import com.lanvivan.auth.partners.Partner
import com.lanvivan.auth.partners.PartnersDetector
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.normalizePhoneNumber
import com.lanvivan.common.plusAssign
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.model.payment.Duration
import com.lanvivan.domain.model.payment.PaymentResult
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.usecase.subscription.SubscriptionUsecase
import com.lanvivan.utils.CredentialsUtils
import dagger.Lazy
import javax.inject.Inject
import rx.Subscription

/**
 * The use case is injected through dagger Lazy, so it is only created on the first get(), when a
 * code request or activation is made.
 */
class MegafonSchoolPaymentPresenter @Inject constructor(
    private val subscriptionUsecase: Lazy<SubscriptionUsecase>
) :
    BasePresenter<ViewState, Action>("MegafonSchoolPaymentPresenter") {

    /**
     * Makes sure onPaymentStarted is sent at most once for this presenter instance, however many
     * times the input changes.
     */
    private var paymentStarted = false

    /**
     * setModes must run before this is read, or a lateinit access exception is thrown.
     */
    private lateinit var levelMode: PaywallInfo.LevelMode
    /**
     * Only setModes writes this; other code may read it.
     */
    lateinit var fromMode: PaywallInfo.FromMode
        private set

    /**
     * The pending code request is kept apart from the shared subscriptions so that
     * onPhoneInputChanged and onDestroy can clear it by assigning null.
     */
    private var requestCodeSubscription: Subscription? by subscriptionDelegate()

    init {
        // A missing partner is only logged; the presenter still starts in the normal initial
        // state.
        if (!PartnersDetector.determinedPartners.contains(Partner.MegafonSchool)) {
            val error = IllegalStateException("init: MegafonSchool not in PartnersDetector.determinedPartners")
            tag?.let {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, it, "why???", error)
                }
            }
        }
        setViewState(ViewState(state = State.REQUEST_CODE, partner = Partner.MegafonSchool, isLoading = false))
    }

    fun setModes(
        levelMode: PaywallInfo.LevelMode,
        fromMode: PaywallInfo.FromMode
    ) {
        this.levelMode = levelMode
        this.fromMode = fromMode
    }

    fun onPhoneInputChanged(phoneCode: String, number: String) {
        // This is true only when a request exists and has not finished; with null, null == false
        // gives false, so loading is not reset.
        val codeRequestRunning = requestCodeSubscription?.isUnsubscribed == false
        requestCodeSubscription = null
        // Turns the spinner off, since the request it stood for has just been dropped.
        if (codeRequestRunning) {
            val cancelledViewState = viewStateOrNull ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(cancelledViewState.copy(isLoading = false))
        }

        // Trimmed pieces are joined, so " +7 " and "912 " give "+7912"; only an empty result skips
        // start tracking.
        val phoneNumber = phoneCode.trim() + number.trim()

        // Payment start is tracked once, on the first non-empty input
        if (!paymentStarted && phoneNumber.isNotEmpty()) {
            paymentStarted = true
            Analytics.onPaymentStarted(
                PaymentModel()
                    .duration(Duration.ONE_DAY)
                    .planKind(Plan.Kind.PREMIUM)
                    .paymentMethod(Analytics.PaymentMethod.MEGAFON_SCHOOL)
            )
        }

        // Any edit made during the activation step sends the user back to the code step, so a
        // changed number must request a new code.
        if (viewState.state != State.REQUEST_CODE) {
            val currentViewState = viewStateOrNull ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(currentViewState.copy(state = State.REQUEST_CODE))
        }
    }

    fun requestCode(phoneCode: String, number: String) {
        if (viewState.state != State.REQUEST_CODE) {
            tag?.let {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, it, "onRequestCodeClick(): state must be REQUEST_CODE", null)
                }
            }
            return
        }

        // Unlike onPhoneInputChanged, the raw input is normalized here rather than trimmed.
        val phoneNumber = normalizePhoneNumber(phoneCode + number)

        // On an invalid number, isLoading is left unchanged and no request is made.
        if (!CredentialsUtils.isValidPhoneNumber(phoneNumber)) {
            sendAction(Action.InvalidPhoneNumber())
            return
        }

        val currentViewState = viewStateOrNull ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(currentViewState.copy(isLoading = true))

        // On success the flow moves to the activation step. The result is stored in
        // requestCodeSubscription so that later input changes can clear it.
        requestCodeSubscription = subscriptionUsecase.get().requestCode(phoneNumber).subscribe(
            {
                val loadedViewState = viewStateOrNull ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(
                    loadedViewState.copy(
                        isLoading = false,
                        state = State.ACTIVATE_SUBSCRIPTION
                    )
                )
            },
            {
                trackPaymentFailure(it.message)
                val failedViewState = viewStateOrNull ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(failedViewState.copy(isLoading = false))

                // UnsuccessfulCodeRequestException carries a localized message that is passed on
                // as ErrorMessage; any other error goes out as Failure with the throwable.
                when (it) {
                    is PaymentRepository.UnsuccessfulCodeRequestException ->
                        sendAction(Action.ErrorMessage(it.localizedErrorMessage))
                    else ->
                        sendAction(Action.Failure(it))
                }
            }
        )
    }

    fun activateSubscription(phoneCode: String, number: String, confirmationCode: String) {
        if (viewState.state != State.ACTIVATE_SUBSCRIPTION) {
            tag?.let {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, it, "onActivateSubscriptionClick(): state should be ACTIVATE_SUBSCRIPTION", null)
                }
            }
            return
        }

        val phoneNumber = normalizePhoneNumber(phoneCode + number)

        if (!CredentialsUtils.isValidPhoneNumber(phoneNumber)) {
            sendAction(Action.InvalidPhoneNumber())
            return
        }

        // An invalid code sends Message with a null text, so the view chooses what to show.
        if (!CredentialsUtils.isValidConfirmationCode(confirmationCode)) {
            sendAction(Action.Message())
            return
        }

        val currentViewState = viewStateOrNull ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(currentViewState.copy(isLoading = true))

        // Activation goes into the shared subscriptions rather than requestCodeSubscription, so
        // editing the phone input does not clear it.
        subscriptions += subscriptionUsecase.get().activate(phoneNumber, confirmationCode).subscribe(
            { result ->
                val loadedViewState = viewStateOrNull ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(loadedViewState.copy(isLoading = false))

                // Only PAYMENT_COMPLETED counts as success. Any other kind is tracked as a
                // failure, and its message is forwarded to the view.
                when (result.kind) {
                    PaymentResult.Kind.PAYMENT_COMPLETED -> {
                        trackPaymentSuccess()
                        sendAction(Action.Completed())
                    }

                    else -> {
                        trackPaymentFailure(result.message)
                        sendAction(Action.Message(result.message))
                    }
                }
            },
            {
                trackPaymentFailure(it.message)
                val failedViewState = viewStateOrNull ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(failedViewState.copy(isLoading = false))
                sendAction(Action.Failure(it))
            }
        )
    }

    /**
     * Returns to the code step without changing isLoading or clearing any running request.
     */
    fun changeNumber() {
        if (viewState.state != State.ACTIVATE_SUBSCRIPTION) {
            tag?.let {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, it, "onChangeNumberClick(): state should be ACTIVATE_SUBSCRIPTION", null)
                }
            }
            return
        }

        val currentViewState = viewStateOrNull ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(currentViewState.copy(state = State.REQUEST_CODE))
    }

    override fun onDestroy() {
        // The pending code request is cleared before the base class tears down.
        requestCodeSubscription = null
        super.onDestroy()
    }

    private fun trackPaymentSuccess() {
        Analytics.onPaymentCompleted(
            PaymentModel()
                .duration(Duration.ONE_DAY)
                .planKind(Plan.Kind.PREMIUM)
                .paymentMethod(Analytics.PaymentMethod.MEGAFON_SCHOOL)
        )
    }

    /**
     * message may be null, for example when a throwable has no message.
     */
    private fun trackPaymentFailure(message: String?) {
        Analytics.onPaymentFailed(
            PaymentModel()
                .duration(Duration.ONE_DAY)
                .planKind(Plan.Kind.PREMIUM)
                .paymentMethod(Analytics.PaymentMethod.MEGAFON_SCHOOL)
                .errorMessage(message)
        )
    }

    /**
     * partner is set to MegafonSchool in init, and every later update is a copy, so it keeps that
     * value.
     */
    data class ViewState(
        val isLoading: Boolean,
        val partner: Partner,
        val state: State
    ) : MvpPresenter.ViewState {
        enum class State {
            REQUEST_CODE, ACTIVATE_SUBSCRIPTION
        }
    }

    /**
     * These are plain classes rather than data classes, so two Completed() instances are unequal
     * and each one is its own event.
     */
    sealed class Action : MvpPresenter.Event {
        class Completed : Action()
        class Failure(val throwable: Throwable) : Action()
        class ErrorMessage(val localizedMessage: String) : Action()
        class Message(val localizedMessage: String? = null) : Action()
        class InvalidPhoneNumber : Action()
    }
}
