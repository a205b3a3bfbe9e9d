/*
 * Drives the login-or-register screen, turning typed email text into an empty, loading, login,
 * register or failed button state. start publishes the first view state and subscribes to a
 * debounced email stream. onEmailChanged cancels any in-flight lookup, updates the button and
 * feeds that stream, and checkIsUserRegistered then asks the auth use case whether the account
 * exists. start must run before onEmailChanged, since every update copies the existing view state.
 */
package com.lanvivan.app.presenters.login

import com.jakewharton.rxrelay2.BehaviorRelay
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.partner.MtnGhana
import com.lanvivan.auth.partner.PartnersDetector
import com.lanvivan.auth.partner.YettelHungary
import com.lanvivan.common.addDisposable
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toV2
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.model.auth.UserRegisteredResult
import com.lanvivan.domain.usecase.auth.AuthUsecase
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LoginOrRegisterFragmentPresenter @Inject constructor(
    private val authUsecase: AuthUsecase
) : BasePresenter<LoginOrRegisterFragmentPresenter.ViewState, LoginOrRegisterFragmentPresenter.Event>("LoginOrRegisterFragmentPresenter") {

    lateinit var simCountry: String
    private var emailDisposable: Disposable? = null
    /**
     * Holds the latest email text, which start's subscription reads through debounce.
     */
    private val emailRelay = BehaviorRelay.create<String>()

    fun start(simCountry: String) {
        this.simCountry = simCountry
        setViewState(
            ViewState(LoginButtonState.EMPTY, false, buildSocialNetworkTypes())
        )

        disposables.addDisposable(emailRelay
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .subscribe { email ->
                checkIsUserRegistered(email)
            })
    }

    /**
     * Google and Apple are always listed, and each detected partner goes to the front, so with
     * both partners the order is Yettel Hungary, MTN Ghana, Google, Apple.
     */
    private fun buildSocialNetworkTypes(): List<SocialNetworkType> {
        val determinedPartners = PartnersDetector.determinedPartners
        val socialNetworks = mutableListOf(SocialNetworkType.GOOGLE, SocialNetworkType.APPLE)
        if (determinedPartners.contains(MtnGhana)) {
            socialNetworks.add(0, SocialNetworkType.SOCIAL_MTN_GHANA)
        }
        if (determinedPartners.contains(YettelHungary)) {
            socialNetworks.add(0, SocialNetworkType.SOCIAL_YETTEL_HUNGARY)
        }
        return socialNetworks
    }

    // Current view state; it must have been set before
    private fun requireViewState(): ViewState =
        viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")

    fun onEmailChanged(email: String) {
        // Reset all current requests
        replaceDisposable(null)

        // LOADING shows at once for any text with "@", before the debounced lookup runs.
        if (email.contains("@")) {
            setViewState(requireViewState().copy(loginButtonState = LoginButtonState.LOADING))
        } else {
            setViewState(requireViewState().copy(loginButtonState = LoginButtonState.EMPTY))
        }

        emailRelay.accept(email)
    }

    private fun checkIsUserRegistered(email: String) {
        // The debounced stream also carries text without "@", so the check is repeated here.
        if (!email.contains("@")) return

        // Stored in emailDisposable so the next edit or destroy cancels it; existing accounts get
        // LOGIN, others REGISTER, and the result is kept as userInfo.
        replaceDisposable(authUsecase.isUserRegisteredByLoginOrEmail(email, null).toV2().subscribe({ userRegisteredResult ->
            setViewState(
                requireViewState().copy(
                    loginButtonState = if (userRegisteredResult.isUserExists) LoginButtonState.LOGIN else LoginButtonState.REGISTER,
                    userInfo = userRegisteredResult
                )
            )
        }, { t ->
            val tag = TAG
            if (tag != null) {
                val priority = Logger.Priority.ERROR
                // Logs only when TAG is set and ERROR meets the logger's minimum priority.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, tag, "checkIsUserRegisteredByLoginOrEmail", t)
                }
            }
            setViewState(
                requireViewState().copy(
                    loginButtonState = LoginButtonState.FAILED
                )
            )
            sendEvent(Event.ShowErrorToastEvent(t))
        }))
    }

    /**
     * The debounced callback and onEmailChanged can swap the disposable from different threads,
     * and the old one is disposed before it is replaced.
     */
    @Synchronized
    private fun replaceDisposable(value: Disposable?) {
        emailDisposable?.dispose()

        emailDisposable = value
    }

    /**
     * Cancels a pending lookup before the base teardown.
     */
    override fun destroy() {
        replaceDisposable(null)

        super.destroy()
    }

    enum class LoginButtonState {
        EMPTY, LOADING, FAILED, LOGIN, REGISTER
    }

    sealed class Event : Presenter.Event {
        class ShowTermsOfService protected constructor() : Event() {
            var text: String? = null
        }

        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    data class ViewState(
        val loginButtonState: LoginButtonState,
        val showLoadingDialog: Boolean,
        val socialNetworkTypes: List<SocialNetworkType>,
        val userInfo: UserRegisteredResult? = null
    ) : Presenter.ViewState
}
