/*
 * Drives an email-or-login password sign-in screen whose state starts undecided and becomes a
 * login or a registration form once the account lookup answers. initWithPartner creates the first
 * ViewState. onPasswordInputSelected asks whether the account exists and sets the auth type,
 * avatar, button and GDPR block. The password, consent and newsletter handlers then toggle the
 * button, and onAuthClick runs the request and emits ShowAuthSuccessful or an error event. Editing
 * the credentials drops the lookup result and returns to the undecided state. Every handler that
 * reads state through viewStateSnapshotIfExists throws IllegalStateException if initWithPartner
 * has not run first.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.BaseAuthPresenter
import com.lanvivan.auth.partner.Partner
import com.lanvivan.auth.partner.PartnersDetector
import com.lanvivan.auth.partner.toAuthSource
import com.lanvivan.auth.partner.toPartnerType
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.model.auth.PartnerLoginTexts
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.auth.UserRegisteredResult
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.auth.PartnerInfoUsecase
import com.lanvivan.utils.CredentialsUtils
import dagger.Lazy
import javax.inject.Inject
import rx.Single
import rx.Subscription

/**
 * partnerInfoUsecase is only resolved inside initWithPartner, and only when a detected partner
 * matches the requested type.
 */
class EmailAuthPresenter @Inject constructor(
    private val partnerInfoUsecase: Lazy<PartnerInfoUsecase>
) : BaseAuthPresenter<EmailAuthPresenter.ViewState, EmailAuthPresenter.Event>("EmailAuthPresenter") {

    /**
     * Immutable snapshot: each handler builds the next state with copy and passes it to
     * setViewState.
     */
    data class ViewState(
        val authType: AuthType,
        val partnerInfo: PartnerInfo?,
        val avatar: Avatar?,
        val authButton: AuthButton?,
        val agreementGdpr: Gdpr
    ) : Presenter.ViewState {

        /**
         * LOGIN_OR_REGISTRATION holds until a lookup result arrives; onAuthClick refuses to send a
         * request in this state.
         */
        enum class AuthType {
            LOGIN_OR_REGISTRATION,
            LOGIN,
            REGISTRATION
        }

        data class PartnerInfo(
            val partner: Partner,
            val loginTexts: PartnerLoginTexts?
        )

        data class Avatar(
            val isLoading: Boolean,
            val imageUrl: String?
        )

        /**
         * Stays null until a lookup result creates it, and goes back to null when the credentials
         * change; onAuthClick treats null as disabled.
         */
        data class AuthButton(
            val type: Type,
            val isEnabled: Boolean,
            val isLoading: Boolean
        ) {
            enum class Type {
                LOGIN,
                REGISTER
            }
        }

        data class Gdpr(
            val showGdprBlock: Boolean = false,
            val gdprApproved: Boolean = false,
            val receiveNewsletter: Boolean = false
        ) {
            /**
             * Consent only matters when the block is shown; for example showGdprBlock = true with
             * gdprApproved = false gives false, and any state with the block hidden gives true.
             */
            val isGdprSatisfied: Boolean
                get() = !showGdprBlock || gdprApproved
        }
    }

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent protected constructor() : Event()

        class ShowLocalizedError(val message: String) : Event()

        /**
         * Filled from TooManyDeviceException with its localized message and the URL where the user
         * can resolve the device limit.
         */
        class ShowToManyDeviceErrorWebView(
            val message: String,
            val resolveUrl: String
        ) : Event()

        class ShowNetworkError(val throwable: Throwable) : Event()

        /**
         * isUserExistBefore receives true when the request was a login rather than a registration.
         */
        class ShowAuthSuccessful(
            val isUserExistBefore: Boolean,
            val isAuthForAnonymous: Boolean?
        ) : Event()

        class ShowIncorrectCredentials : Event()

        class AnalyticsTrackResetPartnerUI : Event()
    }

    /**
     * Latches after the first non-empty credentials so auth-started is reported at most once for
     * this presenter.
     */
    private var analyticsTracked = false
    /**
     * Taken when the auth request starts, recording whether an anonymous session was open, and
     * reported with ShowAuthSuccessful.
     */
    private var authForAnonymous = false

    /**
     * Falls back to EMAIL whenever partnerInfo is null, which includes the case where the lookup
     * fallback has cleared it.
     */
    private fun resolveAuthSource() = resolvePartnerType()?.toAuthSource() ?: Analytics.AuthSource.EMAIL
    private fun resolvePartnerType() = viewStateSnapshot().partnerInfo?.partner?.toPartnerType()

    private fun isPasswordAndGdprValid(agreementGdpr: ViewState.Gdpr, password: String) = CredentialsUtils.isValidPassword(password) && agreementGdpr.isGdprSatisfied

    /**
     * Only clears the loading flag; when the button is null the state keeps a null button.
     */
    private fun resetAuthButton() {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        val authButton = viewState.authButton
        setViewState(viewState.copy(
            authButton = authButton?.copy(isLoading = false)
        ))
    }

    /**
     * Reports the failure to analytics, shows the matching error event and stops the button
     * spinner.
     */
    private fun onAuthError(e: Throwable) {
        Analytics.trackAuthError(
            Params()
                .setAuthSource(resolveAuthSource())
                .setAuthContext(Analytics.AuthContext.LOGIN)
                .setErrorMessage(e.message)
        )

        sendErrorEvent(e)
        resetAuthButton()
    }

    /**
     * Removes the loading avatar set before the lookup but leaves authType untouched, so the form
     * stays undecided and can be retried.
     */
    private fun onPasswordInputError(e: Throwable) {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.copy(
            avatar = null
        ))

        sendErrorEvent(e)
    }

    /**
     * Typed repository failures carry a localized message for the user; anything else is shown as
     * a network error with the original throwable.
     */
    private fun sendErrorEvent(throwable: Throwable) {
        sendEvent(when (throwable) {
            is AuthRepository.UnsuccessfulAuthException -> Event.ShowLocalizedError(throwable.localizedErrorMessage)
            is AuthRepository.TooManyDeviceException -> Event.ShowToManyDeviceErrorWebView(throwable.localizedErrorMessage, throwable.resolveUrl)
            else -> Event.ShowNetworkError(throwable)
        })
    }

    private fun trackLoginStarted(credentials: String) {
        // Blank input is not counted as a start, so clearing the field does not use up the single
        // report.
        if (!analyticsTracked && credentials.length > 0) {
            analyticsTracked = true
            Analytics.trackAuthStarted(
                Params()
                    .setAuthSource(resolveAuthSource())
                    .setAuthContext(Analytics.AuthContext.LOGIN)
            )
        }
    }

    /**
     * Emits only when a session is open and is no longer anonymous. The login flag comes from the
     * current authType, and the anonymity flag is the one recorded at the last auth click.
     */
    fun sendAuthSuccessful() {
        if (sessionManager.isOpen && !sessionManager.currentSessionInfo.profile.anonym) {
            val profile = viewStateSnapshot().authType == ViewState.AuthType.LOGIN
            sendEvent(Event.ShowAuthSuccessful(profile, authForAnonymous))
        }
    }

    /**
     * The button depends on password validity and this consent flag alone, whether or not the GDPR
     * block is shown. The approval is also stored for later checks in onPasswordTextChanged.
     */
    fun onPasswordAndConsentChanged(password: String, allow: Boolean) {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        val authButton = viewState.authButton
        setViewState(viewState.copy(
            authButton = authButton?.copy(isEnabled = CredentialsUtils.isValidPassword(password) && allow),
            agreementGdpr = viewState.agreementGdpr.copy(gdprApproved = allow)
        ))
    }

    fun initWithPartner(partnerType: PartnerType?) {
        // Later calls are ignored, so an existing form state survives repeated initialisation.
        if (viewStateSnapshotIfExists() != null) return

        // A partner type that is absent from the detected partners gives null partnerInfo, and
        // then no login texts are requested.
        val partner = partnerType?.let { pt -> PartnersDetector.determinedPartners.firstOrNull { it.toPartnerType() == pt } }

        val tag = TAG
        // Logging only happens when a tag exists and DEBUG meets the logger's minimum priority.
        if (tag != null) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, tag, "init(): partner = $partner", null)
            }
        }

        setViewState(ViewState(
            ViewState.AuthType.LOGIN_OR_REGISTRATION,
            partner?.let { ViewState.PartnerInfo(partner, partnerInfoUsecase.get().getLoginTexts(partnerType)) },
            null,
            null,
            ViewState.Gdpr()
        ))
    }

    fun onAuthClick(
        credentials: String,
        password: String,
        userName: String? = null
    ) {
        // Both checks return before any state change, so a rejected click leaves the form exactly
        // as it was.
        if (!(viewStateSnapshot().authButton?.isEnabled ?: false)) {
            val tag = TAG
            if (tag != null) {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, tag, "onAuthClick(): authButton must be enabled", null)
                }
            }
            return
        }
        if (viewStateSnapshot().authType == ViewState.AuthType.LOGIN_OR_REGISTRATION) {
            val tag = TAG
            if (tag != null) {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, tag, "onRegister(): authType must be one of LOGIN or REGISTRATION", null)
                }
            }
            return
        }
        val emailOrLogin = credentials.trim()
        // A name is only sent for registrations; for logins it is dropped even if the caller
        // passed one.
        val maybeName = if (userName != null && viewStateSnapshot().authType == ViewState.AuthType.REGISTRATION) {
            userName.trim()
        } else {
            null
        }

        // Input passes if it is either a valid email or a valid login name.
        if (!CredentialsUtils.isValidEmail(emailOrLogin) && !CredentialsUtils.isValidLogin(emailOrLogin)) {
            sendEvent(Event.ShowIncorrectCredentials())
            return
        }

        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        val authButton = viewState.authButton
        setViewState(viewState.copy(
            authButton = authButton?.copy(isLoading = true)
        ))

        val isLogin = (viewStateSnapshot().authType == ViewState.AuthType.LOGIN)

        // Recorded before the request because a successful sign-in is expected to replace the
        // anonymous session.
        authForAnonymous = sessionManager.isOpen && sessionManager.currentSessionInfo.profile.anonym

        // The subscription is stored so clearAuthSubscription can reset it. The newsletter choice
        // is read from the current GDPR state at click time.
        authSubscription = authUsecase.get()
            .performAuthByPassword(isLogin, emailOrLogin, password, resolvePartnerType(), maybeName, viewStateSnapshot().agreementGdpr.receiveNewsletter)
            .compose(singleTransformer())
            .doOnUnsubscribe {
                // Also runs on cancellation, so clearing the subscription mid-request stops the
                // spinner too.
                resetAuthButton()
            }
            .subscribe(
                {
                    Analytics.trackAuthSuccess(Params().setAuthSource(resolveAuthSource()).setAuthContext(Analytics.AuthContext.LOGIN))
                    // As the social sign-ins do: an existing account skips the onboarding, a new one keeps it.
                    Preferences.shouldShowOnboardingScreen = Preferences.shouldShowOnboardingScreen && !isLogin

                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    val authButton = viewState.authButton
                    setViewState(
                        viewState.copy(
                            authButton = authButton?.copy(isLoading = false)
                        )
                    )
                    sendEvent(Event.ShowAuthSuccessful(isLogin, authForAnonymous))
                },
                ::onAuthError
            )
    }

    fun onCredentialsChanged(credentials: String) {
        // Drops any pending lookup so a result for the previous text cannot rewrite the form.
        checkUserRegisteredSubscription = null
        val emailOrLogin = credentials.trim()
        trackLoginStarted(emailOrLogin)

        // A non-null button means a lookup result was applied; the reset then clears the avatar,
        // button and GDPR choices together. Otherwise nothing changes.
        if (viewStateSnapshot().authButton != null) {
            val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(viewState.copy(
                authType = ViewState.AuthType.LOGIN_OR_REGISTRATION,
                avatar = null,
                authButton = null,
                agreementGdpr = ViewState.Gdpr()
            ))
        }
    }

    fun onPasswordTextChanged(password: String) {
        // Before a lookup result there is no button to enable.
        if (viewStateSnapshot().authType == ViewState.AuthType.LOGIN_OR_REGISTRATION) return
        val trimmedPassword = password.trim()

        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Uses the stored consent, so with the GDPR block shown and unapproved a valid password
        // still leaves the button disabled.
        val isPasswordAndGdprValid = isPasswordAndGdprValid(viewState.agreementGdpr, trimmedPassword)
        val authButton = viewState.authButton
        setViewState(viewState.copy(
            authButton = authButton?.copy(isEnabled = isPasswordAndGdprValid)
        ))
    }

    private var checkUserRegisteredSubscription: Subscription? by subscriptionDelegate()
    private var authSubscription: Subscription? by subscriptionDelegate()

    override fun destroy() {
        checkUserRegisteredSubscription = null
        super.destroy()
    }

    fun onPasswordInputSelected(
        credentials: String,
        password: String
    ) {
        val emailOrLogin = credentials.trim()
        val trimmedPassword = password.trim()

        trackLoginStarted(emailOrLogin)

        if (!CredentialsUtils.isValidEmail(emailOrLogin) && !CredentialsUtils.isValidLogin(emailOrLogin)) {
            sendEvent(Event.ShowIncorrectCredentials())
            return
        }

        // Shows a loading avatar while the lookup runs; onPasswordInputError removes it on
        // failure.
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.copy(
            avatar = ViewState.Avatar(true, null)
        ))

        checkUserRegisteredSubscription = authUsecase.get()
            .isUserRegisteredByLoginOrEmail(emailOrLogin, resolvePartnerType())
            .flatMap { result ->
                // A user unknown to the partner is looked up again without the partner
                if (!result.isUserExists && PartnerType.TELMORE.takeIf { resolvePartnerType() == PartnerType.TELMORE } != null) {
                    authUsecase.get()
                        .isUserRegisteredByLoginOrEmail(emailOrLogin, null)
                        .map { true to it }
                } else {
                    Single.just(false to result)
                }
            }
            .subscribe(
                { (shouldShowResetPartnerUI, result) ->
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    if (shouldShowResetPartnerUI) {
                        // Asks the view to report that the partner UI was reset.
                        sendEvent(Event.AnalyticsTrackResetPartnerUI())
                    }
                    // Shown for an unknown account unless the form is already in LOGIN. For
                    // example, a missing user in an undecided form gets the block, so the button
                    // stays off until consent.
                    val gdpr = viewState.agreementGdpr.copy(showGdprBlock = !result.isUserExists && viewState.authType != ViewState.AuthType.LOGIN)
                    val isPasswordAndGdprValid = isPasswordAndGdprValid(gdpr, trimmedPassword)
                    val partnerInfo = viewState.partnerInfo
                    setViewState(
                        viewState.copy(
                            authType = if (result.isUserExists) ViewState.AuthType.LOGIN else ViewState.AuthType.REGISTRATION,
                            partnerInfo = if (partnerInfo != null && shouldShowResetPartnerUI) null else partnerInfo,
                            avatar = if (result.isUserExists) ViewState.Avatar(false, result.avatarUrl) else null,
                            authButton = ViewState.AuthButton(
                                type = if (result.isUserExists) ViewState.AuthButton.Type.LOGIN else ViewState.AuthButton.Type.REGISTER,
                                isEnabled = isPasswordAndGdprValid,
                                isLoading = false
                            ),
                            agreementGdpr = gdpr
                        )
                    )
                },
                ::onPasswordInputError
            )
    }

    /**
     * Releases the running auth request; doOnUnsubscribe then resets the loading flag.
     */
    fun clearAuthSubscription() {
        authSubscription = null
    }

    /**
     * Only stored here; the value is sent with the next auth request.
     */
    fun onNewsletterChanged(receive: Boolean) {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.copy(
            agreementGdpr = viewState.agreementGdpr.copy(receiveNewsletter = receive)
        ))
    }

    /**
     * Applies a lookup result supplied from outside. The button always starts disabled whatever
     * password is typed. The GDPR block appears for every unknown account regardless of the
     * current authType, and the avatar is set even for new users.
     */
    fun onUserRegistered(userInfo: UserRegisteredResult) {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        val avatar = ViewState.Avatar(false, userInfo.avatarUrl)
        val authType = if (userInfo.isUserExists) ViewState.AuthType.LOGIN else ViewState.AuthType.REGISTRATION
        val gdpr = viewState.agreementGdpr.copy(showGdprBlock = !userInfo.isUserExists)
        setViewState(viewState.copy(
            authType = authType,
            avatar = avatar,
            authButton = ViewState.AuthButton(
                type = if (userInfo.isUserExists) ViewState.AuthButton.Type.LOGIN else ViewState.AuthButton.Type.REGISTER,
                isEnabled = false,
                isLoading = false
            ),
            agreementGdpr = gdpr
        ))
    }
}
