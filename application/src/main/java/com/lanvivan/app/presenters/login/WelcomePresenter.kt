/*
 * Runs the welcome/login screen. init() seeds the view state with partner info, loads feature
 * toggles and A/B experiments, then switches the screen to the NEW_LOGIN_FLOW config. A social
 * login starts in performAuth. The base class runs the provider flow and calls back
 * onSocialAuthSuccess or onSocialAuthFailure. On success the backend is asked whether the account
 * exists: registered users are signed in, and unregistered ones get a CheckOAuthSuccessful event
 * carrying the data needed to register. Every state update copies the current snapshot, so init()
 * must run before any other call or they throw.
 */
package com.lanvivan.app.presenters.login

import android.app.Activity
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.app.login.SocialAuth
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.partner.PartnersDetector
import com.lanvivan.auth.partner.PartnersNotifier
import com.lanvivan.auth.partner.toAnalyticsId
import com.lanvivan.auth.partner.toPartnerType
import com.lanvivan.auth.social.BaseSocialAuthPresenter
import com.lanvivan.auth.social.SocialAuthError
import com.lanvivan.auth.social.SocialAuthResult
import com.lanvivan.auth.social.toAuthSource
import com.lanvivan.common.addSubscription
import com.lanvivan.common.ignore
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.auth.CheckOAuthUserResult
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.feature.CacheFeatureToggleUsecase
import com.lanvivan.utils.socialAuthErrorFrom
import javax.inject.Inject
import rx.Single

class WelcomePresenter @Inject constructor(private val cacheFeatureToggleUsecase: CacheFeatureToggleUsecase) : BaseSocialAuthPresenter<WelcomePresenter.ViewState, WelcomePresenter.Event>("WelcomePresenter") {
    data class ViewState(
      val showLoadingDialog: Boolean,
      val configState: ConfigState = ConfigState.NONE,
      val partnerInfo: String?
    ) : Presenter.ViewState{
        override fun toString(): String {
            // partnerInfo is left out of the printed form.
            return "ViewState(showLoadingDialog=$showLoadingDialog, configState=${configState.name})"
        }
    }
    sealed class Event  protected constructor() : Presenter.Event  {
        object ShowAuthSuccessful : Event()
        class ShowAuthError(val error: SocialAuthError) : Event()
        class ShowPaymentMethods protected constructor() : Event() {
            var paymentMethods: List<*>? = null
                protected set
            var enabled = false
                protected set
        }

        class ShowTermsOfService protected constructor() : Event() {
            var url: String? = null
                protected set
        }

        class ShowErrorToastEvent protected constructor() : Event() {
            var error: Throwable? = null
                protected set
        }

        class ShowToManyDeviceErrorWebView(val message: String, val resolveUrl: String) : Event()

        class CheckOAuthSuccessful(val socialAuth: SocialAuth) : Event()

        object ShowNoNetworkError : Event()
        object CloseWelcomeScreen : Event()
    }

    enum class ConfigState {
        NONE,
        NEW_LOGIN_FLOW,
        DEFAULT
    }

    /**
     * fromCallable delays the event until the flatMap chain subscribes. The event merges backend
     * profile data (name, image, email flag) with the provider's tokens.
     */
    private fun createCheckOAuthSingle(socialNetworkType: SocialNetworkType, result: CheckOAuthUserResult, socialAuthResult: SocialAuthResult): Single<Unit> {
        return Single.fromCallable {
            sendEvent(Event.CheckOAuthSuccessful(SocialAuth(
              socialNetworkType, result.name, result.imgUrl, result.hasEmail,
              socialAuthResult.secret, socialAuthResult.appleIdentifier, socialAuthResult.authCode, socialAuthResult.codeChallenge,
              socialAuthResult.email, socialAuthResult.authToken,
            )))
        }
    }

    /**
     * On success this tracks the login and emits ShowAuthSuccessful. doOnError does not swallow
     * errors, so a TooManyDeviceException shows the web view and still reaches the subscriber's
     * failure path in onSocialAuthSuccess.
     */
    private fun authorizeRegisteredUser(socialNetworkType: SocialNetworkType, socialAuthResult: SocialAuthResult): Single<EntranceResult> {
        return authUsecase.get().performSocialAuth(true, socialNetworkType, socialAuthResult.toOAuthParamsFromResult())
          .compose(singleTransformer())
          .doOnSuccess {
              Analytics.trackAuthSuccess(Params().setAuthSource(socialNetworkType.toAuthSource()).setAuthContext(Analytics.AuthContext.LOGIN))
              sendEvent(Event.ShowAuthSuccessful)
          }
          .doOnError { error ->
              when (error) {
                  is AuthRepository.TooManyDeviceException -> sendEvent(Event.ShowToManyDeviceErrorWebView(error.localizedErrorMessage, error.resolveUrl))
              }
          }
    }

    private fun markWelcomeScreenShown() {
        // Hides the loading dialog and selects NEW_LOGIN_FLOW. It is reached from both the success
        // and the error branch of init().
        setViewState((viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")).copy(showLoadingDialog = false, configState = ConfigState.NEW_LOGIN_FLOW))
        Preferences.shouldShowWelcomeScreen = true
    }

    override fun onSocialAuthContentReady(socialNetworkType: SocialNetworkType) {
        // Only clears the loading dialog that performAuth turned on.
        setViewState((viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")).copy(showLoadingDialog = false))
    }

    override fun onSocialAuthFailure(socialNetworkType: SocialNetworkType, socialAuthError: SocialAuthError) {
        // Analytics records every failure, including cancellations, before the type decides what
        // the user sees.
        Analytics.trackAuthError(Params().setAuthSource(socialNetworkType.toAuthSource()).setAuthContext(Analytics.AuthContext.LOGIN).setErrorMessage(socialAuthError.internalMessage))
        setViewState((viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")).copy(showLoadingDialog = false))
        when (socialAuthError.type) {
            // A cancel only hides the dialog and shows no message.
            SocialAuthError.Type.CANCELED -> ignore()
            SocialAuthError.Type.NO_NETWORK -> sendEvent(Event.ShowNoNetworkError)
            else -> sendEvent(Event.ShowAuthError(socialAuthError))
        }
    }

    override fun onSocialAuthSuccess(socialNetworkType: SocialNetworkType, socialAuthResult: SocialAuthResult) {
        // The dialog stays up during the backend check and is cleared by onSocialAuthFailure on
        // error.
        setViewState((viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")).copy(showLoadingDialog = true))
        subscriptions.addSubscription(
          authUsecase.get().checkOAuthUserState(socialNetworkType, socialAuthResult.toOAuthParamsFromResult())
            .flatMap { result ->
                Preferences.shouldShowOnboardingScreen = Preferences.shouldShowOnboardingScreen && !result.isRegistered
                if (result.isRegistered) authorizeRegisteredUser(socialNetworkType, socialAuthResult)
                else createCheckOAuthSingle(socialNetworkType, result, socialAuthResult)
            }.subscribe({ ignore() }, { error -> onSocialAuthFailure(socialNetworkType, socialAuthErrorFrom(error)) })
        )
    }

    override fun performAuth(activity: Activity, socialNetworkType: SocialNetworkType) {
        // The loading dialog appears before the provider flow starts. onSocialAuthContentReady or
        // the result callbacks hide it.
        setViewState((viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")).copy(showLoadingDialog = true))
        Analytics.trackAuthStarted(Params().setAuthSource(socialNetworkType.toAuthSource()).setAuthContext(Analytics.AuthContext.LOGIN))
        super.performAuth(activity, socialNetworkType)
    }

    fun init() {
        // Uses the first detected partner, or null when none is known.
        val info = PartnersDetector.determinedPartners.firstOrNull()?.toPartnerType()?.toAnalyticsId()
        setViewState(ViewState(showLoadingDialog = true, partnerInfo = info))
        // Both terminal branches call markWelcomeScreenShown, so a failed toggle or experiment
        // load still ends the loading state.
        subscriptions.addSubscription(cacheFeatureToggleUsecase.cache()
            .mergeWith(abExperimentsUsecase.get().loadAbExperiments())
            .subscribe({
                markWelcomeScreenShown()
                Analytics.trackScreen(ScreenParams("welcome"))
            }, {
                val tag = TAG
                // Logs only when a tag exists and ERROR meets the logger's minimum priority.
                if (tag != null) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, tag, "init()", it)
                    }
                }
                markWelcomeScreenShown()
            })
        )
        subscriptions.addSubscription(PartnersNotifier.observe().subscribe {
            val tag = TAG
            if (tag != null) {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, tag, "New partners from PartnersNotifier: determinedPartners = $it", null)
                }
            }
            // Each partner update replaces partnerInfo, and an empty list yields null. Uses
            // viewStateSnapshot() directly, relying on the state set at the top of init().
            setViewState(viewStateSnapshot().copy(partnerInfo = it.firstOrNull()?.toPartnerType()?.toAnalyticsId()))
        })
    }

    fun closeIfProfileIncomplete() {
        // The welcome screen closes only when a session is open and its profile is anonymous.
        if (sessionManager.isOpen && sessionManager.currentSessionInfo.profile.anonym) {
            sendEvent(Event.CloseWelcomeScreen)
        }
    }
}
