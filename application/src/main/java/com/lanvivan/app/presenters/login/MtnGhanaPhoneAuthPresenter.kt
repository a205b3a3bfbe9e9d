/*
 * Drives a phone-number sign-in screen for a partner: it keeps the screen's view state, runs a
 * countdown until a new code may be requested, turns failures into error events and logs
 * successful logins. Callback classes in the same package handle the results of the user check,
 * the code request and the sign-in, and they call back into the internal members here. Each state
 * change reads the current snapshot and writes a modified copy. So setViewState must have run once
 * before any of these members, or they throw IllegalStateException.
 */
package com.lanvivan.app.presenters.login

import android.os.SystemClock
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.BaseAuthPresenter
import com.lanvivan.auth.partner.Partner
import com.lanvivan.auth.partner.toAuthSource
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.common.toSeconds
import com.lanvivan.domain.model.auth.ConfirmationCodeInfo
import com.lanvivan.domain.model.auth.PartnerLoginTexts
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.auth.PartnerInfoUsecase
import dagger.Lazy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Presenter whose shared state is partnerType, accountCheckRequired and confirmationCodeInfo, plus
 * three subscription slots. The callback objects read and write these.
 */
class MtnGhanaPhoneAuthPresenter @Inject constructor(
    private val partnerInfoUsecase: Lazy<PartnerInfoUsecase>,
    private val authRepository: AuthRepository
) : BaseAuthPresenter<PhoneAuthPresenter.ViewState, PhoneAuthPresenter.Event>("PhoneAuthPresenter") {

    /**
     * lateinit, so reading authSource or tracking a login before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var partnerType: PartnerType
    /**
     * Not read for any decision here; it is only passed on in ShowAuthSuccessful by the auth
     * success callback.
     */
    internal var accountCheckRequired = false

    /**
     * Worked out again from partnerType on every read, so it follows any reassignment of
     * partnerType.
     */
    private val authSource: Analytics.AuthSource
        get() = partnerType.toAuthSource()

    /**
     * Each slot is a delegated property; the subscription that is assigned is what the delegate
     * stores.
     */
    private var requestCodeSubscription: Subscription? by subscriptionDelegate()
    private var timeLeftSubscription: Subscription? by subscriptionDelegate()
    private var authSubscription: Subscription? by subscriptionDelegate()

    /**
     * Written by the code-received callbacks before they update the state. startCodeTimer reads it
     * on every tick to keep the code length; when it is null, each tick clears codeInfo.
     */
    var confirmationCodeInfo: ConfirmationCodeInfo? = null
        internal set

    /**
     * Releases the code-request and countdown slots, then runs the base teardown.
     */
    override fun destroy() {
        requestCodeSubscription = null
        timeLeftSubscription = null
        super.destroy()
    }

    // Lets the callback classes of this presenter send events
    internal fun emitEvent(event: PhoneAuthPresenter.Event) {
        sendEvent(event)
    }

    /**
     * Failures that are UnsuccessfulAuthException carry a message ready for display; every other
     * throwable, such as an I/O error, is reported as a network error.
     */
    private fun sendErrorEvent(e: Throwable) {
        val event: PhoneAuthPresenter.Event =
            if (e is AuthRepository.UnsuccessfulAuthException) {
                PhoneAuthPresenter.Event.ShowLocalizedError(e.localizedErrorMessage)
            } else {
                PhoneAuthPresenter.Event.ShowNetworkError(e)
            }
        sendEvent(event)
    }

    /**
     * The error event goes out first, then the screen goes back to the request-code step: the
     * avatar is removed and the button becomes REQUEST_CODE, enabled and not loading. authType and
     * codeInfo keep their values.
     */
    internal fun applyErrorState(error: Throwable) {
        sendErrorEvent(error)
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(
            avatar = null,
            authButton = PhoneAuthPresenter.ViewState.AuthButton(
                PhoneAuthPresenter.ViewState.AuthButton.Type.REQUEST_CODE, true, false
            )
        ))
    }

    /**
     * time is a deadline on the elapsedRealtime clock in ms. It ticks once a second from the
     * moment of subscription. Each tick turns the remaining ms into seconds with toSeconds and
     * clamps the result at 0.
     */
    internal fun startCodeTimer(time: Long) {
        timeLeftSubscription =
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS) // interval in ms
                .map {
                    val currentTime = SystemClock.elapsedRealtime()
                    maxOf(0, (time - currentTime).toSeconds())
                }.takeWhile {
                    // Ends the countdown once the screen is back in LOGIN_OR_REGISTRATION or the
                    // remaining time reaches 0. takeWhile drops the value that fails the test, so
                    // 0 never reaches doOnNext. Example: a deadline 3,000 ms away gives remaining
                    // times of 3,000, 2,000, 1,000 and then 0 ms; only the first three are shown.
                    viewStateSnapshot().authType !=
                            PhoneAuthPresenter.ViewState.AuthType.LOGIN_OR_REGISTRATION && it > 0
                }.onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Runs on the main thread after observeOn. It keeps the stored code length and
                    // puts the seconds left into codeInfo, while onBackpressureDrop discards ticks
                    // the main thread has not taken yet.
                    val state = viewStateSnapshotIfExists()
                        ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(state.copy(codeInfo = confirmationCodeInfo?.let { oldCodeInfo ->
                        PhoneAuthPresenter.ViewState.CodeInfo(oldCodeInfo.length, it.toLong())
                    }))
                }.doOnTerminate {
                    // Reset the countdown once the timer stops
                    val codeInfo = viewStateSnapshot().codeInfo
                    // Runs on completion or error. It sets the time left to 0 so the view no
                    // longer shows a countdown, and does nothing when codeInfo is already null.
                    if (codeInfo != null) {
                        val state = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                        setViewState(state.copy(codeInfo = codeInfo.copy(newCodeTimeLeft = 0L)))
                    }
                }
                .subscribe()
    }

    /**
     * Records a successful login in analytics, tagged with the partner's auth source and the LOGIN
     * context.
     */
    internal fun trackLogin() {
        Analytics.trackAuthSuccess(
            Params().setAuthSource(authSource)
                .setAuthContext(Analytics.AuthContext.LOGIN)
        )
    }

    companion object {}

    /**
     * One-off messages to the view, kept apart from the persistent ViewState.
     */
    sealed class Event : Presenter.Event {
        class ShowLocalizedError protected constructor() : Event()
        object AccountNotExistError : Event()
        class ShowNetworkError protected constructor() : Event()
        class ShowIncorrectCode : Event()
        class ShowIncorrectNumber : Event()
        class ShowAuthSuccessful protected constructor() : Event()
    }

    /**
     * Full description of the screen. Equality compares all seven fields, so states that differ in
     * any field are not equal.
     */
    class ViewState(
        private var authType: AuthType,
        private var partnerInfo: PartnerInfo?,
        private var avatar: Avatar?,
        private var authButton: AuthButton,
        private var codeInfo: CodeInfo?,
        private var gdpr: Gdpr,
        private var isAccountExistCheckRequiredAndNotPassed: Boolean
    ) : Presenter.ViewState {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewState) return false

            if (authType != other.authType) return false
            if (partnerInfo != other.partnerInfo) return false
            if (avatar != other.avatar) return false
            if (authButton != other.authButton) return false
            if (codeInfo != other.codeInfo) return false
            if (gdpr != other.gdpr) return false
            if (isAccountExistCheckRequiredAndNotPassed != other.isAccountExistCheckRequiredAndNotPassed) return false
            return true
        }

        /**
         * Built with the usual multiply-by-31 scheme over the same fields that equals compares.
         * Null fields add 0; for codeInfo this comes from Kotlin's nullable hashCode extension.
         */
        override fun hashCode(): Int {
            var result = authType.hashCode()
            result = 31 * result + (partnerInfo?.hashCode() ?: 0)
            result = 31 * result + (avatar?.hashCode() ?: 0)
            result = 31 * result + authButton.hashCode()
            result = 31 * result + codeInfo.hashCode()
            result = 31 * result + gdpr.hashCode()
            result = 31 * result + isAccountExistCheckRequiredAndNotPassed.hashCode()
            return result
        }

        override fun toString(): String {
            return "ViewState(authType=$authType, partnerInfo=$partnerInfo, avatar=$avatar, authButton=$authButton, codeInfo=$codeInfo, agreementGdpr=$gdpr, isAccountExistCheckRequiredAndNotPassed=$isAccountExistCheckRequiredAndNotPassed)"
        }

        class PartnerInfo(
            private var partner: Partner,
            private var loginTexts: PartnerLoginTexts?
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PartnerInfo) return false

                if (partner != other.partner) return false
                if (loginTexts != other.loginTexts) return false

                return true
            }

            override fun hashCode(): Int {
                var result = partner.hashCode()
                result = 31 * result + (loginTexts?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "PartnerInfo(partner=$partner, loginTexts=$loginTexts)"
            }
        }

        /**
         * A null imageUrl is a valid value; two avatars without an image are equal and both hash
         * to 0.
         */
        class Avatar(private var imageUrl: String?) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Avatar) return false

                if (imageUrl != other.imageUrl) return false

                return true
            }

            override fun hashCode(): Int {
                return imageUrl?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "Avatar(imageUrl=$imageUrl)"
            }
        }

        /**
         * LOGIN_OR_REGISTRATION applies before the user check has decided; the countdown does not
         * run in it. The user-check callback sets LOGIN for an existing account and REGISTRATION
         * otherwise.
         */
        enum class AuthType {
            LOGIN_OR_REGISTRATION,
            LOGIN,
            REGISTRATION
        }

        class AuthButton(
            private var type: Type,
            private var isEnabled: Boolean,
            private var isLoading: Boolean
        ) {

            enum class Type {
                REQUEST_CODE,
                LOGIN,
                REGISTER
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AuthButton) return false

                if (type != other.type) return false
                if (isEnabled != other.isEnabled) return false
                if (isLoading != other.isLoading) return false

                return true
            }

            override fun hashCode(): Int {
                var result = type.hashCode()
                result = 31 * result + isEnabled.hashCode()
                result = 31 * result + isLoading.hashCode()
                return result
            }

            override fun toString(): String {
                return "AuthButton(type=$type, isEnabled=$isEnabled, isLoading=$isLoading)"
            }
        }

        /**
         * newCodeTimeLeft is written when a code arrives, replaced on every countdown tick and set
         * to 0 when the countdown ends. length may be null.
         */
        class CodeInfo(
            private var length: Int?,
            private var newCodeTimeLeft: Long
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CodeInfo) return false

                if (length != other.length) return false
                if (newCodeTimeLeft != other.newCodeTimeLeft) return false

                return true
            }

            override fun hashCode(): Int {
                var result = length.hashCode()
                result = 31 * result + newCodeTimeLeft.hashCode()
                return result
            }

            override fun toString(): String {
                return "CodeInfo(length=$length, newCodeTimeLeft=$newCodeTimeLeft)"
            }
        }

        /**
         * Both flags default to false. The user-check callback sets showGdprBlock only for
         * accounts that do not exist yet.
         */
        class Gdpr(
            private val showGdprBlock: Boolean = false,
            private val gdprApproved: Boolean = false
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Gdpr) return false

                if (showGdprBlock != other.showGdprBlock) return false
                if (gdprApproved != other.gdprApproved) return false

                return true
            }

            override fun hashCode(): Int {
                var result = showGdprBlock.hashCode()
                result = 31 * result + gdprApproved.hashCode()
                return result
            }

            override fun toString(): String {
                return "Gdpr(showGdprBlock=$showGdprBlock, gdprApproved=$gdprApproved)"
            }
        }
    }
}
