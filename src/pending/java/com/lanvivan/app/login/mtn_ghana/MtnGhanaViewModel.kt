/*
 * Drives a phone-number entry screen through four steps: entering a local number, requesting an
 * SMS code, typing it, and signing in or signing up, after which a carrier subscription is started
 * and polled. Every step reports through the uiState LiveData, which is posted from IO coroutines,
 * and moving on is signalled by setting navigateNext to true. The calls must come in order:
 * onPhoneNumberChanged stores the number, sendCodeClicked checks registration and then requests
 * the code, and joinClicked uses the stored registered flag to choose sign-in or sign-up. A
 * successful auth passes through openSessionTransformer, which opens the session before initiate
 * and the getState polling loop run.
 */
package com.lanvivan.app.login.mtn_ghana

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanvivan.account.session.SessionInfo
import com.lanvivan.analytics.Analytics
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.UserDownloadModel
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.utils.ResultWrapper
import com.lanvivan.utils.CredentialsUtils

import billing.GetStripePublicKeyUsecase

import experiments.GetAbExperimentsUsecase

import auth.AuthUsecase

import sessionstore.Session

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import usecases.CacheUserInfoUsecase
import usecases.ClearDatabasesUsecase
import usecases.SyncSpecialOffersUsecase

import features.GetFeatureToggleUsecase

import downloads.DownloadUsecase

import rx.Single
import rx.Subscription

import delegates.subscriptionDelegate

/**
 * The repository and auth use case come through constructor injection. The other dependencies are
 * field-injected further down and are used only by openSessionTransformer and updateProfile.
 */
class MtnGhanaViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val authUsecase: AuthUsecase,
) : ViewModel() {

    /**
     * The defaults describe the first screen: the send-code button is shown but disabled until a
     * valid number is entered, and the code field, join button and checkboxes are hidden.
     */
    data class UiState(
            val sendCodeButtonEnabled: Boolean = false,
            val sendCodeButtonVisible: Boolean = true,
            val sendCodeButtonProgress: Boolean = false,
            val joinButtonVisible: Boolean = false,
            val joinButtonProgress: Boolean = false,
            val joinButtonEnabled: Boolean = false,
            val codeEditTextVisible: Boolean = false,
            val descriptionText: String = "Login or register with your " +
                    "MTN number",
            val errorText: String = "",
            val showError: Boolean = false,
            val showCheckbox: Boolean = false
    )

    /**
     * Every update posts a copy of the current value, so fields not named in a copy keep their
     * previous state. Because posts come from background threads, a read right after a post may
     * still see the older value.
     */
    val uiState = MutableLiveData(UiState())
    /**
     * Set to true once the flow is finished; it is never set back to false here.
     */
    val navigateNext = MutableLiveData(false)

    private var authSubscription: Subscription? by subscriptionDelegate()

    /**
     * For a user who is not registered, both checkbox flags must be true to enable the join
     * button.
     */
    var checkBoxRulesChecked = false

    var checkBoxAdult = false

    /**
     * Null until the registration check succeeds. Only true selects sign-in, so both false and
     * null lead to sign-up.
     */
    var registered: Boolean? = null

    /**
     * Holds only the local part of the number; phoneCode is prepended wherever a request is made.
     */
    var phoneNumber: String = ""
    var confirmationCode: String = ""

    internal fun navigateNext() {
        navigateNext.postValue(true)
    }

    /**
     * A registered user can join without ticking the checkboxes; anyone else must tick both.
     */
    internal fun checkIsJoinEnabled() {
        if (registered == true) {
            uiState.postValue(uiState.value?.copy(joinButtonEnabled = true))
        } else
            uiState.postValue(uiState.value?.copy(joinButtonEnabled = checkBoxRulesChecked && checkBoxAdult))
    }

    /**
     * Shows progress on the send button. On a successful lookup it records whether the number is
     * registered and goes straight on to request the SMS code.
     */
    private fun isUserRegisteredByPhoneNumber(phone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                uiState.postValue(uiState.value?.copy(sendCodeButtonProgress = true))
                authRepository.isUserRegisteredByPhoneNumberSuspend(phone).collect { result ->
                    when (result) {
                        is ResultWrapper.Success -> {
                            println("ResultWrapper.Success ")
                            // A missing data object or a missing registered flag counts as not
                            // registered.
                            registered = result.data?.registered == true
                            getSmsCode(phone)
                        }
                        is ResultWrapper.Failure -> {
                            uiState.postValue(uiState.value?.copy(
                                    errorText = result.data?.error?.message ?: "Unknown error",
                                    showError = true,
                                    sendCodeButtonProgress = false
                            ))
                        }
                        is ResultWrapper.NoConnection -> {
                            uiState.postValue(uiState.value?.copy(
                                    errorText = "Check internet connection",
                                    showError = true,
                                    sendCodeButtonProgress = false))
                        }
                    }
                }
            } finally {
                // Clears send-button progress on every exit from the coroutine, including when
                // collection throws.
                uiState.postValue(uiState.value?.copy(sendCodeButtonProgress = false))
            }
        }
    }

    /**
     * Relies on registered having been set by the lookup behind sendCodeClicked, and on
     * phoneNumber and confirmationCode having been set by joinClicked.
     */
    @Throws(AuthRepository.UnsuccessfulAuthException::class)
    private fun loginOrRegister() {
        if (registered == true)
            signInByCode(phoneCode + phoneNumber, confirmationCode)
        else 
            signUpByCode(phoneCode + phoneNumber, confirmationCode)
    }

    /**
     * Receives the full number with its prefix. On success the screen switches from number entry
     * to code entry and shows the join button, and it shows the checkboxes only for a number known
     * to be unregistered.
     */
    internal fun getSmsCode(phone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            uiState.postValue(uiState.value?.copy(sendCodeButtonProgress = true))
            authRepository.sendCodeByuPhoneNumber(phone).collect { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        // The copy below sets joinButtonEnabled by the same rule, so the final
                        // state does not depend on whether this earlier post has been applied.
                        checkIsJoinEnabled()
                        uiState.postValue(uiState.value?.copy(
                                joinButtonEnabled = registered == true || checkBoxRulesChecked && checkBoxAdult,
                                showCheckbox = registered == false,
                                sendCodeButtonProgress = false,
                                sendCodeButtonVisible = false,
                                joinButtonVisible = true,
                                codeEditTextVisible = true,
                                descriptionText = "We’ve sent you a text message with the confirmation code."))
                    }
                    is ResultWrapper.Failure -> {
                        uiState.postValue(uiState.value?.copy(
                                errorText = result.data?.error?.message ?: "Unknown error",
                                showError = true,
                                sendCodeButtonProgress = false
                        ))
                    }
                    is ResultWrapper.NoConnection -> {
                        uiState.postValue(uiState.value?.copy(
                                errorText = "Check internet connection",
                                showError = true,
                                sendCodeButtonProgress = false))
                    }
                }
            }
        }
    }

    /**
     * Navigates on success, failure and lost connection alike, so the result of activation never
     * keeps the user on this screen.
     */
    internal fun activate() {
        viewModelScope.launch(Dispatchers.IO) {
            authRepository.activateGhanaSubscribtion().collect { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        navigateNext()
                    }
                    is ResultWrapper.Failure -> {
                        navigateNext()
                    }
                    is ResultWrapper.NoConnection -> {
                        navigateNext()
                    }
                }
            }
        }
    }

    /**
     * Fetches the subscription state and acts on it: active triggers activate, used navigates
     * directly, pending polls again, and failed or unknown states put the message into errorText.
     * Because pending calls getState recursively inside collect, this suspends until the whole
     * polling chain finishes.
     */
    suspend fun getState(phone: String) {
        authRepository.getGhanaSubscribtionState(phone).collect { result ->
            when (result) {
                is ResultWrapper.Success -> {
                    when (result.data?.state) {
                        ACTIVE -> {
                            activate()
                        }
                        USED -> {
                            navigateNext()
                        }
                        PENDING -> {
                            // Poll the subscription state again after a pause, giving up after 30 attempts
                            delay(1000)
                            // count is shared with initiate, which resets it to 0. Tracing it: the
                            // first call that sees pending makes count 1 and polls again, and the
                            // thirtieth makes it 30, which fails the test. That gives at most 30
                            // state requests and about 30 seconds of delays before giving up.
                            count++
                            if (count < 30)
                                getState(phone)
                            else {
                                uiState.postValue(uiState.value?.copy(
                                        errorText = "Subscription confirmation was not completed",
                                        showError = true,
                                        joinButtonProgress = false))
                                // Leaves the error on screen for a short moment before navigating
                                // on.
                                delay(1500)
                                navigateNext()
                            }
                        }
                        // This branch does not set showError or navigate, so the screen stays open
                        // with the join button no longer showing progress.
                        FAILED -> {
                            uiState.postValue(uiState.value?.copy(
                                    errorText = result.data?.message
                                            ?: "Subscription confirmation was not completed",
                                    joinButtonProgress = false))
                        }
                        else -> {
                            uiState.postValue(uiState.value?.copy(
                                    errorText = result.data?.message
                                            ?: "Subscription confirmation was not completed",
                                    joinButtonProgress = false))
                        }
                    }
                }
                is ResultWrapper.Failure -> {
                    // A failed state request still lets the user continue.
                    navigateNext()
                }
                is ResultWrapper.NoConnection -> {
                    uiState.postValue(uiState.value?.copy(errorText = "Check internet connection",
                            joinButtonProgress = false))
                    navigateNext()
                }
            }
        }
    }

    /**
     * Starts the subscription for the full number after sign-in or sign-up has succeeded. On
     * success it begins polling with a fresh attempt count.
     */
    fun initiate() {
        viewModelScope.launch(Dispatchers.IO) {
            authRepository.initiateMtnGhanaSubscription(phoneCode + phoneNumber).collect { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                                // Resetting here means a repeated join gets a full 30 attempts
                                // instead of continuing an earlier count.
                                count = 0
                                getState(phoneCode + phoneNumber)
                    }
                    is ResultWrapper.Failure -> {
                        uiState.postValue(uiState.value?.copy(
                                errorText = result.data?.error?.message ?: "Unknown error",
                                joinButtonProgress = false
                        ))
                    }
                    is ResultWrapper.NoConnection -> {
                        uiState.postValue(uiState.value?.copy(
                                errorText = "Check internet connection",
                                joinButtonProgress = false))
                    }
                }
            }
        }
    }

    /**
     * Number of pending polls made in the current run of getState; it is read and written only
     * there and in initiate.
     */
    var count = 0

    /**
     * phoneNumber must already hold the local number, as set by onPhoneNumberChanged.
     */
    fun sendCodeClicked() {
        isUserRegisteredByPhoneNumber(phoneCode + phoneNumber)
    }

    /**
     * Overwrites the stored number and code with the values passed from the view before choosing
     * sign-in or sign-up.
     */
    fun joinClicked(phone: String,
                    code: String) {
        confirmationCode = code
        phoneNumber = phone
        viewModelScope.launch(Dispatchers.IO) {
            uiState.postValue(uiState.value?.copy(joinButtonProgress = true,
                    descriptionText = "We are currently processing your request."))
            // Exceptions thrown while the auth chain is being built are caught and dropped here.
            // Errors that arrive through the Rx chain instead reach the error callback in
            // signInByCode or signUpByCode.
            try {
                loginOrRegister()
            } catch (ex: Exception) {}
        }
    }

    fun onAdultCheckedChanges(checked: Boolean) {
        this.checkBoxAdult = checked
        checkIsJoinEnabled()
    }

    fun onRulesCheckedChanges(checked: Boolean) {
        this.checkBoxRulesChecked = checked
        checkIsJoinEnabled()
    }

    /**
     * Any edit returns the screen to the number-entry step, hiding the code field, join button,
     * checkboxes and error. Sending is enabled only for a number that CredentialsUtils accepts.
     */
    fun onPhoneNumberChanged(phone: String) {
        this.phoneNumber = phone
        viewModelScope.launch(Dispatchers.IO) {
            uiState.postValue(uiState.value?.copy(
                    sendCodeButtonEnabled = CredentialsUtils.isValidPhoneNumber(phone),
                    sendCodeButtonVisible = true,
                    joinButtonVisible = false,
                    codeEditTextVisible = false,
                    showCheckbox = false,
                    showError = false
            ))
        }
    }

    /**
     * Signs in with the code, runs session setup through openSessionTransformer, and then starts
     * the subscription. An error anywhere in the chain clears join progress and shows its message.
     */
    @Throws(AuthRepository.UnsuccessfulAuthException::class)
    fun signInByCode(phone: String, confirmationCode: String) {
        authSubscription = authUsecase
                .signInByCode(true, phone, confirmationCode)
                .compose(openSessionTransformer())
                .doOnUnsubscribe {

                }
                .subscribe({
                    initiate()
                }, {
                    uiState.postValue(uiState.value?.copy(
                            joinButtonProgress = false,
                            showError = true,
                            errorText = it.localizedMessage ?: "Unknown error"
                    ))
                })
    }

    /**
     * Same chain as signInByCode, but it calls the sign-up use case.
     */
    @Throws(AuthRepository.UnsuccessfulAuthException::class)
    fun signUpByCode(phone: String, confirmationCode: String) {
        authSubscription = authUsecase
                .signUpByCode(true, phone, confirmationCode)
                .compose(openSessionTransformer())
                .doOnUnsubscribe {

                }
                .subscribe({
                    initiate()
                }, {
                    uiState.postValue(uiState.value?.copy(
                            joinButtonProgress = false,
                            showError = true,
                            errorText = it.localizedMessage ?: "Unknown error"
                    ))
                })
    }

    /**
     * These fields are injected after construction; each dagger.Lazy wrapper creates its use case
     * only on the first get().
     */
    @Inject
    lateinit var cacheUserInfoUsecase: dagger.Lazy<CacheUserInfoUsecase>

    @Inject
    lateinit var clearDatabasesUsecase: ClearDatabasesUsecase

    @Inject
    lateinit var downloadUsecase: dagger.Lazy<DownloadUsecase>

    @Inject
    lateinit var getAbExperimentsUsecase: dagger.Lazy<GetAbExperimentsUsecase>

    @Inject
    lateinit var getFeatureToggleUsecase: GetFeatureToggleUsecase

    @Inject
    lateinit var stripePublicKeyUsecase: dagger.Lazy<GetStripePublicKeyUsecase>

    @Inject
    lateinit var syncSpecialOffersUsecase: SyncSpecialOffersUsecase

    @Inject
    lateinit var session: Session

    /**
     * Wraps a sign-in or sign-up Single with session setup. Subscribing starts a user data
     * download whose results are ignored. The doOnSuccess blocks then run in chain order, ending
     * with the sign-in analytics event.
     */
    fun openSessionTransformer() = Single.Transformer<EntranceResult, EntranceResult> { single ->
        single
                .doOnSubscribe {
                    downloadUsecase.get().download(UserDownloadModel::class)
                            .subscribe({

                            }, {

                            })
                }
                .doOnSuccess { result ->
                    if (!result.isFirstSignUp) {
                        // A first sign-up skips this step; any other entry clears local databases
                        // before the new session is opened.
                        clearDatabasesUsecase.clear().await()
                    }
                    // Opens the session from the returned profile and token, before the loads in
                    // the next block run.
                    session
                            .open(SessionInfo(result.profile, SessionInfo.Token(result.token.value, result.token.secret)))
                            .await()
                }
                .doOnSuccess {
                    // onErrorComplete lets the experiments, user info and Stripe key loads fail
                    // without failing the sign-in.
                    getAbExperimentsUsecase.get()
                            .load()
                            .onErrorComplete()
                            .await()

                    cacheUserInfoUsecase.get().cache().onErrorComplete().await()
                    stripePublicKeyUsecase.get().load().onErrorComplete().await()
                }
                .doOnSuccess { result ->
                    Analytics.logSignIn()
                }
                .doOnError { error ->
                    val priority = Logger.Priority.ERROR
                    // The error is logged only when ERROR is at or above the logger's minimum
                    // priority.
                    if (priority >= Logger.minPriority()) {
                        Logger.log(priority, TAG, "openSessionTransformer()", error)
                    }
                }
    }

    /**
     * Replaces the session's profile with the result of applying updateProfileFunc to the current
     * one; the copy leaves the token unchanged.
     */
    fun updateProfile(updateProfileFunc: (UserProfile) -> UserProfile) {
        session.update { sessionInfo ->
            sessionInfo.copy(profile = updateProfileFunc(sessionInfo.profile))
        }
    }

    companion object {

        /**
         * Prepended to phoneNumber for every request.
         */
        internal const val phoneCode = "+233"
        private const val TAG = "MtnGhanaViewModel"

        /**
         * Compared in getState against the state string returned by the subscription request; any
         * other value falls into its else branch.
         */
        private const val PENDING = "pending"
        private const val USED = "used"
        private const val FAILED = "failed"
        private const val ACTIVE = "active"
    }
}
