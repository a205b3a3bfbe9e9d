/*
 * Drives sign-in or sign-up by phone number and one-time confirmation code, optionally for a
 * detected partner, and publishes the result as ViewState updates and one-shot Events.
 * initWithPartner must run first: it stores partnerType, which every request and analytics call
 * reads, and sets the initial REQUEST_CODE state. onRequestCodeClick checks whether the number is
 * registered, requests a code, switches the state to LOGIN or REGISTRATION and starts a
 * once-per-second resend countdown. onCodeChanged and onPasswordChanged decide when the button is
 * enabled, and onAuthClick submits the code. onPhoneChanged drops the pending request, the
 * countdown and the stored code info, and returns the state to REQUEST_CODE.
 */
package com.lanvivan.app.presenters.login

import android.os.SystemClock
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.BaseAuthPresenter
import com.lanvivan.auth.partner.Partner
import com.lanvivan.auth.partner.PartnersDetector
import com.lanvivan.auth.partner.toAuthSource
import com.lanvivan.auth.partner.toPartnerType
import com.lanvivan.common.digitsOnly
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.common.toSeconds
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.auth.ConfirmationCodeInfo
import com.lanvivan.domain.model.auth.PartnerLoginTexts
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.auth.PartnerInfoUsecase
import com.lanvivan.utils.CredentialsUtils
import dagger.Lazy
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max

/**
 * authUsecase, sessionManager, setViewState, viewStateSnapshot, sendEvent and TAG are not declared
 * here and are used as inherited from BaseAuthPresenter.
 */
class PhoneAuthPresenter @Inject constructor(

    private val partnerInfoUsecase: Lazy<PartnerInfoUsecase>,

) : BaseAuthPresenter<PhoneAuthPresenter.ViewState, PhoneAuthPresenter.Event>("PhoneAuthPresenter") {

    /**
     * Holds the registration check first and then the code request it starts, so one field tracks
     * the whole chain; onRequestNewCodeClicked reads it to avoid starting a second request.
     */
    private var requestCodeSubscription by subscriptionDelegate()

    /**
     * The countdown ticker; each new assignment in startUpdateConfirmationCodeTime takes the place
     * of the previous ticker.
     */
    private var timeLeftSubscription by subscriptionDelegate()

    /**
     * Set by onAuthClick and assigned null by cancelAuth; its doOnUnsubscribe hook clears the
     * loading flag.
     */
    private var authSubscription by subscriptionDelegate()

    /**
     * Captured in onAuthClick before the auth call, while the session may still be anonymous, so
     * both success paths report the pre-auth status.
     */
    private var authForAnonymous = false
    /**
     * Only initWithPartner sets this; reading it earlier, for example through authSource or a code
     * request, throws UninitializedPropertyAccessException.
     */
    private lateinit var partnerType: PartnerType

    /**
     * Makes onPhoneChanged send the auth-started event once per presenter, on the first input that
     * is not blank after trimming.
     */
    private var hasTrackedInput = false

    /* Сохраняем для проверки валидности кода и получения количества секунд до включения кнопки повторной отправки */
    var confirmationCodeInfo: ConfirmationCodeInfo? = null
        /**
         * Written only from code-request responses and cleared by onPhoneChanged; null means no
         * code has been requested for the current number.
         */
        private set


    data class ViewState(
        val authType: AuthType,
        /* При авторизации через партнера */
        val partnerInfo: PartnerInfo?,
        val avatar: Avatar?,
        val authButton: AuthButton,
        val codeInfo: CodeInfo?,
        val agreementGdpr: Gdpr,
        val isAccountExistCheckRequiredAndNotPassed: Boolean,
    ) : Presenter.ViewState {
        /**
         * A non-null Avatar with a null URL is shown while the registration check runs; a null
         * avatar means none is shown.
         */
        data class Avatar(val imageUrl: String?)
        data class PartnerInfo(val partner: Partner, val loginTexts: PartnerLoginTexts?)
        data class Gdpr(val showGdprBlock: Boolean = false, val gdprApproved: Boolean = false) {
            /**
             * True when the block is hidden or approved: show=true with approved=false gives
             * false, which keeps REGISTER disabled.
             */
            fun isSatisfied() = !showGdprBlock || gdprApproved
        }

        data class AuthButton(
            val type: Type,
            val isEnabled: Boolean,
            val isLoading: Boolean,
        ) {
            /**
             * REQUEST_CODE before a code is sent; LOGIN or REGISTER afterwards, picked by whether
             * the number is already registered.
             */
            enum class Type {
                REQUEST_CODE,
                LOGIN,
                REGISTER,
            }
        }

        /**
         * length may be null, and then any non-empty code is accepted. newCodeTimeLeft starts as
         * timeoutMillis, is overwritten on each countdown tick and is set to 0 when the countdown
         * ends.
         */
        data class CodeInfo(
            val length: Int?,
            val newCodeTimeLeft: Long,
        )

        /**
         * Stays LOGIN_OR_REGISTRATION until a code is sent; the countdown stops once it returns to
         * that value.
         */
        enum class AuthType {
            LOGIN_OR_REGISTRATION,
            LOGIN,
            REGISTRATION,
        }
    }

    sealed class Event: Presenter.Event {
        class ShowAuthSuccessful(val isUserExistBefore: Boolean, val isAuthForAnonymous: Boolean): Event()
        class ShowLocalizedError(val message: String): Event()
        /**
         * Built from TooManyDeviceException and carries its resolveUrl for the view to open.
         */
        class ShowToManyDeviceErrorWebView(val message: String,
                                           val resolveUrl: String) : Event()
        /**
         * Sent for any error that is not one of the two AuthRepository exceptions.
         */
        class ShowNetworkError(val throwable: Throwable): Event()
        class ShowIncorrectNumber : Event()
        class ShowIncorrectCode : Event()
        /**
         * Sent when the number is not registered while isAccountExistCheckRequiredAndNotPassed is
         * true; no code is requested in that case.
         */
        object AccountNotExistError : Event()
    }

    // region ================================================== Analytics ==================================================

    private fun logAuthError(errorMessage: String?) {
        // Reads authSource, so it needs partnerType to be set already.
        Analytics.trackAuthError(
            Params().setAuthSource(authSource)
                .setAuthContext(Analytics.AuthContext.LOGIN)
                .setErrorMessage(errorMessage)
        )
    }

    /**
     * Called after a successful performAuthByCode; it sends the same started event as the
     * first-input tracking in onPhoneChanged.
     */
    private fun logAuthAttempt() {
        Analytics.trackAuthStarted(
            Params().setAuthSource(authSource)
                .setAuthContext(Analytics.AuthContext.LOGIN)
        )
    }

    /**
     * Computed again on each read, so it always follows the current partnerType.
     */
    private val authSource
        get() = partnerType.toAuthSource()

    // endregion ================================================== Analytics ==================================================

    override fun destroy() {
        // Both subscriptions are cleared before the base destroy; authSubscription is not touched
        // here.
        requestCodeSubscription = null
        timeLeftSubscription = null
        super.destroy()
    }

    fun initWithPartner(partnerType: PartnerType) {
        this.partnerType = partnerType
        // Matches the detected partners by type; with no match partnerInfo is null and
        // getLoginTexts is never called.
        val newPartner = PartnersDetector.determinedPartners.firstOrNull { it.toPartnerType() == partnerType }
        val partnerWithLoginTexts =
            newPartner?.let { partner ->
                ViewState.PartnerInfo(partner, partnerInfoUsecase.get().getLoginTexts(partnerType))
            }

        Logger.d(TAG.orEmpty()) { "init(): partner = $newPartner" }
        // Replaces the whole state, so calling it again discards any code, avatar or GDPR
        // progress.
        setViewState(
            ViewState(
                authType = ViewState.AuthType.LOGIN_OR_REGISTRATION,
                partnerInfo = partnerWithLoginTexts,
                avatar = null,
                authButton = ViewState.AuthButton(
                    type = ViewState.AuthButton.Type.REQUEST_CODE,
                    isEnabled = true,
                    isLoading = false
                ),
                codeInfo = null,
                agreementGdpr = ViewState.Gdpr(),
                isAccountExistCheckRequiredAndNotPassed = false
            )
        )
    }

    fun onRequestCodeClick(phoneCode: String, number: String) {
        // Ignored once a code has been sent; sending again goes through onRequestNewCodeClicked.
        if (viewStateSnapshot().authButton.type != ViewState.AuthButton.Type.REQUEST_CODE) {
            Logger.w(TAG.orEmpty()){ "onRequestCodeClick(): button.type must be REQUEST_CODE" }
            return
        }
        // digitsOnly may return null, and orEmpty turns that into an empty string that fails the
        // validity check below.
        val phone = (phoneCode + number).digitsOnly().orEmpty()
        if (!CredentialsUtils.isValidPhoneNumber(phone)) {
            sendEvent(Event.ShowIncorrectNumber())
            return
        }

        // The button stays enabled but shows loading, and a URL-less avatar placeholder appears
        // until the check returns.
        setViewState {
            copy(
                avatar = ViewState.Avatar(null),
                authButton = authButton.copy(isEnabled = true, isLoading = true),
            )
        }

        // The registration result decides later whether the state becomes LOGIN or REGISTRATION;
        // an error in either step goes to handleError.
        requestCodeSubscription =
            authUsecase.get().isUserRegisteredByPhoneNumber(phone, partnerType)
                .subscribe({ userRegisteredResult ->
                    val isUserExists = userRegisteredResult.isUserExists

                    // When this check blocks, only loading is cleared: the button type stays
                    // REQUEST_CODE so the user can try another number.
                    if (!isUserExists && viewStateSnapshot().isAccountExistCheckRequiredAndNotPassed) {
                        setViewState { copy(authButton = authButton.copy(isLoading = false)) }
                        sendEvent(Event.AccountNotExistError)
                    } else {
                        // 1. Запрашиваем код подтверждения,
                        // 2. Задаем authType и тип кнопки по результату (login/registration).
                        requestCodeSubscription = authUsecase.get().requestConfirmationCode(phone, partnerType)
                            .subscribe({ newConfirmationCodeInfo ->

                                confirmationCodeInfo = newConfirmationCodeInfo

                                // The button is disabled until a full code is typed, and the GDPR
                                // block is shown only to new users. Clearing
                                // isAccountExistCheckRequiredAndNotPassed lets a later request
                                // skip the existence gate.
                                setViewState {
                                    copy(
                                        authType = if (isUserExists) ViewState.AuthType.LOGIN else ViewState.AuthType.REGISTRATION,
                                        avatar = if (isUserExists) ViewState.Avatar(userRegisteredResult.avatarUrl) else null,
                                        authButton = authButton.copy(
                                            type = if (isUserExists) ViewState.AuthButton.Type.LOGIN else ViewState.AuthButton.Type.REGISTER,
                                            isLoading = false,
                                            isEnabled = false
                                        ),
                                        codeInfo = confirmationCodeInfo?.let {
                                            ViewState.CodeInfo(
                                                it.length,
                                                it.timeoutMillis
                                            )
                                        },
                                        agreementGdpr = agreementGdpr.copy(showGdprBlock = !isUserExists),
                                        isAccountExistCheckRequiredAndNotPassed = false
                                    )
                                }

                                confirmationCodeInfo?.let {
                                    // Turns the relative timeout into an elapsedRealtime deadline:
                                    // timeout 60000 at elapsed 1000000 gives 1060000. That clock
                                    // is monotonic, so changing the wall clock does not move the
                                    // deadline.
                                    startUpdateConfirmationCodeTime(it.timeoutMillis + SystemClock.elapsedRealtime())
                                }
                            },
                                { error -> handleError(error) })
                    }
                }, { error ->
                    handleError(error)
                })
    }

    /**
     * Returns the button to an enabled REQUEST_CODE and removes the avatar; authType and codeInfo
     * are left unchanged.
     */
    private fun handleError(error: Throwable) {
        sendErrorEvent(error)
        setViewState {
            copy(
                avatar = null,
                authButton = ViewState.AuthButton(
                    type = ViewState.AuthButton.Type.REQUEST_CODE, isEnabled = true, isLoading = false
                )
            )
        }
    }

    private fun sendErrorEvent(error: Throwable) {
        // The when builds exactly one Event, which the trailing let sends.
        when (error) {
            is AuthRepository.UnsuccessfulAuthException -> {
                Event.ShowLocalizedError(error.localizedErrorMessage)
            }
            is AuthRepository.TooManyDeviceException -> {
                Event.ShowToManyDeviceErrorWebView(error.localizedErrorMessage, error.resolveUrl)
            }
            else -> {
                Event.ShowNetworkError(error)
            }
        }.let { sendEvent(it) }
    }

    fun onPhoneChanged(phoneCode: String, number: String) {
        // Dropping the pending request, countdown and code info means a code fetched for the old
        // number cannot be used with the new one.
        requestCodeSubscription = null
        timeLeftSubscription = null
        confirmationCodeInfo = null

        val inputText = phoneCode.trim() + number.trim()
        if (!hasTrackedInput && inputText.isNotEmpty()) {
            hasTrackedInput = true
            Analytics.trackAuthStarted(
                Params().setAuthSource(authSource)
                    .setAuthContext(Analytics.AuthContext.LOGIN)
            )
        }

        // The state is reset only when it has left REQUEST_CODE, so plain typing emits no new
        // state; a code request cancelled above only ends its loading.
        if (viewStateSnapshot().authButton.type != ViewState.AuthButton.Type.REQUEST_CODE) {
            // Also clears codeInfo and the GDPR state, so approval has to be given again for the
            // new number.
            setViewState {
                copy(
                    authType = ViewState.AuthType.LOGIN_OR_REGISTRATION,
                    avatar = null,
                    authButton = ViewState.AuthButton(
                        type = ViewState.AuthButton.Type.REQUEST_CODE,
                        isEnabled = true,
                        isLoading = false
                    ),
                    codeInfo = null,
                    agreementGdpr = ViewState.Gdpr()
                )
            }
        } else if (viewStateSnapshot().authButton.isLoading) {
            setViewState { copy(avatar = null, authButton = authButton.copy(isLoading = false)) }
        }
    }

    fun onCodeChanged(phoneCode: String, number: String, confirmationCode: String) {
        // The type is read once and reused below, so the auto-submit check uses the value from
        // before this call.
        val authType = viewStateSnapshot().authType

        if (authType == ViewState.AuthType.LOGIN_OR_REGISTRATION) {
            Logger.w(TAG.orEmpty()) { "onCodeChanged(): authType must be one of LOGIN or REGISTRATION" }
            return
        }
        when (viewStateSnapshot().authButton.type) {
            // The button is enabled only when the code length matches and GDPR is satisfied; for
            // LOGIN the GDPR block is hidden, so only the length matters.
            ViewState.AuthButton.Type.LOGIN, ViewState.AuthButton.Type.REGISTER -> setViewState {
                copy(
                    authButton = authButton.copy(
                        isEnabled = isConfirmationCodeValid(confirmationCode)
                            && agreementGdpr.isSatisfied()
                    )
                )
            }
            else -> {
                // Do nothing
            }
        }

        // Auto-submits for existing users once the code reaches the expected length, for example 4
        // of 4 digits. This runs after the enabling step because onAuthClick returns early if the
        // button is disabled. Registration always needs an explicit click.
        confirmationCodeInfo?.let {
            val isCodeLengthSufficient = confirmationCode.length == it.length
            val isCodeExpected = authType == ViewState.AuthType.LOGIN

            if (isCodeLengthSufficient && isCodeExpected) {
                Logger.d(TAG.orEmpty()) { "onCodeChanged(): automatically call onAuthClick()" }
                onAuthClick(phoneCode, number, confirmationCode)
            }
        }
    }

    /**
     * allow both sets GDPR approval and gates the button; here code is checked with the password
     * rule, not the confirmation-code length.
     */
    fun onPasswordChanged(code: String, allow: Boolean) {
        setViewState {
            copy(
                authButton = authButton.copy(isEnabled = CredentialsUtils.isValidPassword(code) && allow),
                agreementGdpr = agreementGdpr.copy(gdprApproved = allow)
            )
        }
    }

    /**
     * With a known length the match must be exact (length 6: "12345" fails, "123456" passes); with
     * no info or a null length any non-empty code passes.
     */
    private fun isConfirmationCodeValid(confirmationCode: String): Boolean =
        confirmationCodeInfo?.length?.let { confirmationCode.length == it }
            ?: run { confirmationCode.isNotEmpty() }

    fun onAuthClick(
        phoneCode: String,
        number: String,
        confirmationCode: String
    ) {
        // Guards are ordered: button enabled, then a code already sent, then the phone and the
        // code are checked again before any network call.
        if (!viewStateSnapshot().authButton.isEnabled) {
            Logger.w(TAG.orEmpty()) { "onAuthClick(): authButton must be enabled" }
            return
        }
        val authType = viewStateSnapshot().authType
        if (authType != ViewState.AuthType.LOGIN && authType != ViewState.AuthType.REGISTRATION) {
            Logger.w(TAG.orEmpty()) { "onAuthClick(): authType must be one of LOGIN or REGISTRATION" }
            return
        }


        val phone = (phoneCode + number).digitsOnly().orEmpty()
        if (!CredentialsUtils.isValidPhoneNumber(phone)) {
            sendEvent(Event.ShowIncorrectNumber())
            return
        }
        if (!isConfirmationCodeValid(confirmationCode)) {
            sendEvent(Event.ShowIncorrectCode())
            return
        }

        setViewState { copy(authButton = authButton.copy(isLoading = true)) }

        // LOGIN means the number was registered when the code was requested, and that value
        // selects the login or registration path in performAuthByCode.
        val userExistBefore = viewStateSnapshot().authType == ViewState.AuthType.LOGIN
        // Read before the call, because a successful auth may change the session.
        authForAnonymous = isOpen && isAnonymousProfile

        // A success resets loading and sends ShowAuthSuccessful; an error goes to onAuthError.
        // Unsubscribing, for example through cancelAuth, triggers onAuthCanceled.
        authSubscription = authUsecase.get()
            .performAuthByCode(userExistBefore, phone, confirmationCode, partnerType)
            .compose(singleTransformer())
            .doOnUnsubscribe { onAuthCanceled() }
            .subscribe(
                {
                    logAuthAttempt()
                    // As the social sign-ins do: an existing account skips the onboarding, a new one keeps it.
                    Preferences.shouldShowOnboardingScreen = Preferences.shouldShowOnboardingScreen && !userExistBefore
                    setViewState { copy(authButton = authButton.copy(isLoading = false)) }
                    sendEvent(Event.ShowAuthSuccessful(userExistBefore, authForAnonymous))
                },
                { onAuthError(it) }
            )
    }

    private val isAnonymousProfile: Boolean
        get() = sessionManager.currentSessionInfo.profile.anonym

    private val isOpen: Boolean
        get() = sessionManager.isOpen

    fun notifyAuthSuccessful() {
        // Reports success only once the session is open with a non-anonymous profile;
        // authForAnonymous stays false if onAuthClick has not run.
        if (isOpen && !isAnonymousProfile) {
            val wasExist = viewStateSnapshot().authType == ViewState.AuthType.LOGIN
            sendEvent(Event.ShowAuthSuccessful(wasExist, authForAnonymous))
        }
    }

    private fun onAuthCanceled() {
        // Only loading is cleared, so the user can submit the same code again.
        setViewState { copy(authButton = authButton.copy(isLoading = false)) }
    }

    private fun onAuthError(error: Throwable) {
        // The button keeps its LOGIN or REGISTER type, so the code entry stays in place for a
        // retry.
        logAuthError(error.message)
        sendErrorEvent(error)
        setViewState { copy(authButton = authButton.copy(isLoading = false)) }
    }

    fun cancelAuth() {
        authSubscription = null
    }

    fun onRequestNewCodeClicked(phoneCode: String, number: String, ) {
        val phone = (phoneCode + number).digitsOnly().orEmpty()

        // Only valid after a first code has been sent; the phone digits are extracted before this
        // check but used only after it.
        if (confirmationCodeInfo == null) {
            Logger.w(TAG.orEmpty()) { "onRequestNewCodeClicked(): expectedConfirmationCodeInfo is null" }
            return
        }

        if (!CredentialsUtils.isValidPhoneNumber(phone)) {
            sendEvent(Event.ShowIncorrectNumber())
            return
        }

        // A request still in flight makes further taps do nothing; a finished or null subscription
        // allows a new request.
        if (requestCodeSubscription?.isUnsubscribed == false) {
            return
        }

        // Only codeInfo and the countdown are refreshed; an error sends an event but leaves the
        // state unchanged.
        requestCodeSubscription = authUsecase.get().requestConfirmationCode(phone, partnerType)
                .subscribe({ newConfirmationCodeInfo ->

                    confirmationCodeInfo = newConfirmationCodeInfo
                    setViewState {
                        copy(
                            codeInfo = confirmationCodeInfo?.let { ViewState.CodeInfo(it.length, it.timeoutMillis) },
                        )
                    }

                    confirmationCodeInfo?.let { startUpdateConfirmationCodeTime(it.timeoutMillis  + SystemClock.elapsedRealtime()) }
                },
                    { error -> sendErrorEvent(error) })
    }

    private fun startUpdateConfirmationCodeTime(untilMillis: Long) {
        timeLeftSubscription = Observable
            .interval(0, 1000, TimeUnit.MILLISECONDS)
            .map { max(0, (untilMillis - SystemClock.elapsedRealtime()).toSeconds()) }
            .takeWhile { viewStateSnapshot().authType != ViewState.AuthType.LOGIN_OR_REGISTRATION && it > 0 }
            .onBackpressureDrop()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { timeLeft ->
                setViewState { copy(codeInfo = confirmationCodeInfo?.let { ViewState.CodeInfo(it.length, timeLeft.toLong()) }) }
            }
            .doOnTerminate { clearCodeInfo() }
            .subscribe()
    }

    /**
     * При завершении таймера зануляем поле newCodeTimeLeft.
     */
    private fun clearCodeInfo() {
        // Runs from doOnTerminate, that is, when the countdown completes or fails; it keeps the
        // code length and does nothing if codeInfo is already null.
        viewStateSnapshot().codeInfo?.let { setViewState { copy(codeInfo = it.copy(newCodeTimeLeft = 0)) } }
    }

    companion object
}
