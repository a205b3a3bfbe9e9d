/*
 * Drives a phone-number login screen: the user types a local number, the view model checks whether
 * that number is registered, requests an SMS code, then signs in or signs up with the code, opens
 * a session and checks the subscription before navigating. Screen state lives as one immutable
 * UiState in LiveData and is replaced through copy at every step. One-off actions such as timers
 * and navigation are emitted through the effect LiveData. Calls must come in order
 * (onPhoneNumberChanged, sendCodeClicked, joinClicked), because the registered flag set by the
 * check decides the button text, checkbox visibility and which sign-up path is used.
 */
package com.lanvivan.app.login.yetell_hungary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivan.account.SessionManager
import com.lanvivan.account.session.SessionInfo
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.auth.AuthUsecase
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase
import com.lanvivan.domain.utils.ResultWrapper
import com.lanvivan.utils.CredentialsUtils
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * The repository and auth usecase come through the constructor. The other dependencies are
 * field-injected and must be set before joinClicked reaches openSessionTransformer.
 */
class YettelHungaryViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val authUsecase: AuthUsecase,
) : ViewModel() {
    companion object {
        private const val TAG = "YettelHungaryViewModel"
        /**
         * Prepended to the stored local number both when checking registration and when signing
         * up; phoneNumber itself never holds this prefix.
         */
        private val phoneCode: String = "+36"
    }

    /**
     * The defaults describe the first screen: the send-code button is shown but disabled until a
     * valid number is typed, and the code field and join button are hidden.
     */
    data class UiState(
        val sendCodeButtonEnabled: Boolean = false,
        val sendCodeButtonVisible: Boolean = true,
        val sendCodeButtonProgress: Boolean =  false,
        val joinButtonVisible: Boolean = false,
        val joinButtonProgress: Boolean = false,
        val joinButtonEnabled: Boolean = false,
        val codeEditTextVisible: Boolean = false,
        val descriptionText: String = "Fizess elő Lanvivan előfizetésedre Yettel-es telefonszámoddal!",
        val errorText: String = "",
        val showError: Boolean = false,
        val joinButtonText: String = "",
        val showCheckbox: Boolean = false
    )

    sealed class Effect {
        object StartCountdownTimer : Effect()
        object CancelCountdownTimer : Effect()
        object NavigateNext : Effect()
        class NavigateToWebSubscription(val url: String) : Effect()
        class ShowToManyDeviceErrorWebView(val message: String, val resolveUrl: String) : Effect()
    }

    @Inject
    lateinit var session: SessionManager

    /**
     * Held as Lazy, so the usecase instance is only obtained when get() is called inside
     * openSessionTransformer.
     */
    @Inject
    lateinit var stripePublicKeyUsecase: Lazy<StripePublicKeyUsecase>

    @Inject
    lateinit var downloadUsecase: Lazy<DownloadUsecase>

    @Inject
    lateinit var clearDatabasesUsecase: ClearDatabasesUsecase

    @Inject
    lateinit var getFeatureToggleUsecase: GetFeatureToggleUsecase

    @Inject
    lateinit var syncSpecialOffersUsecase: SyncSpecialOffersUsecase

    @Inject
    lateinit var cacheUserInfoUsecase: Lazy<CacheUserInfoUsecase>

    @Inject
    lateinit var getAbExperimentsUsecase: Lazy<GetAbExperimentsUsecase>

    var checkBoxRulesChecked: Boolean = false
    var checkBoxAdult: Boolean = false
    /**
     * Null until a registration check succeeds. Every read compares with true or false, so null
     * behaves as not registered for join enabling and sign-up, and hides the checkboxes.
     */
    var registered: Boolean? = null

    val uiState = MutableLiveData(UiState())
    val effect = MutableLiveData<Effect>()

    private var authSubscription: Subscription? by subscriptionDelegate()

    var phoneNumber: String = ""
    var confirmationCode: String = ""

    /**
     * Join is enabled only when both boxes are ticked; for example rules true and adult false
     * leaves it disabled.
     */
    private fun checkIsJoinEnabled() {
        uiState.value = uiState.value?.copy(joinButtonEnabled = checkBoxRulesChecked && checkBoxAdult)
    }

    private fun getSmsCode(phone: String) {
        viewModelScope.launch(Dispatchers.Main) {
            uiState.value = uiState.value?.copy(sendCodeButtonProgress = true)
            // collectLatest cancels a still-running handler block if the flow emits again, so only
            // the newest result is fully applied.
            authRepository.sendCodeByuPhoneNumberYettelHungary(phone).collectLatest {  resultWrapper ->
                when (resultWrapper) {
                    is ResultWrapper.Success -> {
                        uiState.value = uiState.value?.copy(
                            sendCodeButtonVisible = false,
                            sendCodeButtonProgress = false,
                            joinButtonVisible = true,
                            joinButtonEnabled = registered == true || (checkBoxRulesChecked && checkBoxAdult),
                            codeEditTextVisible = true,
                            descriptionText = "Küldtünk Önnek egy SMS-t a megerősítő kóddal. Újra kérheti a kódot 2 perc múlva",
                            showError = false,
                            showCheckbox = registered == false
                        )
                        // The resend countdown starts only after a successful send, never on
                        // errors.
                        effect.value = Effect.StartCountdownTimer
                    }
                    is ResultWrapper.GenericError -> {
                        uiState.value = uiState.value?.copy(
                            sendCodeButtonProgress = false,
                            showError = true,
                            errorText = resultWrapper.error?.error?.message ?: "Ismeretlen hiba"
                        )
                    }
                    is ResultWrapper.NetworkException -> {
                        uiState.value = uiState.value?.copy(
                            sendCodeButtonProgress = false,
                            showError = true,
                            errorText = "Ellenőrizze az internetkapcsolatot"
                        )
                    }
                }
            }
        }
    }

    private fun isUserRegisteredByPhoneNumber(phone: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                uiState.value = uiState.value?.copy(sendCodeButtonProgress = true)
                authRepository.isUserRegisteredByPhoneNumberSuspend(phone).collectLatest { resultWrapper ->
                    when (resultWrapper) {
                        is ResultWrapper.Success -> {
                            // A null success value counts as not registered.
                            registered = resultWrapper.value?.registered == true
                            if (registered==true) {
                                uiState.value = uiState.value?.copy(joinButtonText = "Belépés")
                            } else {
                                uiState.value = uiState.value?.copy(joinButtonText = "Regisztráció")
                            }
                            // The SMS is requested only after the check succeeds, so registered is
                            // already set when getSmsCode reads it for the checkbox and join
                            // state.
                            getSmsCode(phone)
                        }
                        is ResultWrapper.GenericError -> {
                            uiState.value = uiState.value?.copy(
                                sendCodeButtonProgress = false,
                                showError = true,
                                errorText = resultWrapper.error?.error?.message ?: "Unknown error"
                            )
                        }
                        is ResultWrapper.NetworkException -> {
                            uiState.value = uiState.value?.copy(
                                sendCodeButtonProgress = false,
                                showError = true,
                                errorText = "Check internet connection"
                            )
                        }
                    }
                }
            } finally {
                // Runs when collection ends or the coroutine is cancelled, so the spinner is
                // cleared even on cancellation.
                uiState.value = uiState.value?.copy(sendCodeButtonProgress = false)
            }
        }
    }

    private fun navigateNext(webUrl : String?) {
        // A non-empty URL sends the user to web subscription; null or an empty string falls
        // through to NavigateNext.
        if (!webUrl.isNullOrEmpty())  {
            effect.value = Effect.NavigateToWebSubscription(webUrl)
            return
        }
        effect.value = Effect.NavigateNext
    }


    /**
     * On success the doOnSuccess blocks run in declaration order: clear databases, open the
     * session, load extras, then track analytics. The await calls make each step finish before the
     * next block runs, and an exception in any step turns the Single into an error.
     */
    fun openSessionTransformer(): Single.Transformer<EntranceResult, EntranceResult> {
        return Single.Transformer { single ->
            single
                .doOnSubscribe {
                    // Downloaded books are removed as soon as the sign-up is subscribed; both its
                    // result and its errors are ignored.
                    downloadUsecase.get().removeAllOfType(Book::class).subscribe({ }, {})
                }
                .doOnSuccess {
                    // Databases are cleared only for returning users, not on a first sign-up.
                    if (!it.isFirstSignUp) clearDatabasesUsecase.clearDatabases().await()
                }
                .doOnSuccess {
                    val sessionInfo =
                        SessionInfo(
                            profile = it.profile,
                            token = SessionInfo.Token(it.token.value, it.token.secret)
                        )
                    session.openSession(sessionInfo).await()

                }
                .doOnSuccess {
                    // onErrorComplete turns failures of these three fetches into completion, so
                    // none of them can fail the sign-in.
                    getAbExperimentsUsecase.get().loadAbExperiments().onErrorComplete().await()
                    cacheUserInfoUsecase.get().cache().onErrorComplete().await()
                    stripePublicKeyUsecase.get().fetchStripePublicKeyCompletable().onErrorComplete().await()
                }
                .doOnSuccess {
                    Analytics.trackAuthSuccess(Params().setAuthSource(Analytics.AuthSource.YETTEL_HUNGARY))
                }.doOnError { error ->
                    val priority = Logger.Priority.ERROR
                    // The error is logged only when ERROR meets the logger's minimum priority.
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "openSessionTransformer()", error)
                    }
                }
        }
    }

    private fun signUpByCode(phoneNumber: String, code: String) {
        // isUserExists is true only when the check returned registered; null or false takes the
        // new-user path.
        val signupObservable = authUsecase.performSignUpByCodeYettelHungary(isUserExists = registered == true, phoneNumber, code)
            .compose(openSessionTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnUnsubscribe {
            }
        authSubscription = signupObservable.subscribe(
            {
                // After the session opens, the subscription is checked with the new profile id to
                // pick the next screen.
                checkSubscribtion(it.profile.id)
            },
            { error: Throwable ->
                if (error is AuthRepository.TooManyDeviceException) {
                    effect.value = Effect.ShowToManyDeviceErrorWebView(error.localizedErrorMessage, error.resolveUrl)
                } else {
                    uiState.value = uiState.value?.copy(
                        joinButtonProgress = false,
                        showError = true,
                        errorText = error.localizedMessage ?: "Ismeretlen hiba"
                    )
                }
            }
        )
    }

    fun checkSubscribtion(userId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            authRepository.checkSubscriptionYettelHungary(userId).collectLatest { resultWrapper ->
                when (resultWrapper) {
                    is ResultWrapper.Success -> {
                        val resultWeb = resultWrapper.value?.url
                        navigateNext(resultWeb)

                    }
                    is ResultWrapper.GenericError -> {
                        // A generic error still moves on through NavigateNext. showError is not
                        // set here, so the text only shows if an error was already visible.
                        uiState.value = uiState.value?.copy(
                            joinButtonProgress = false,
                            errorText = resultWrapper.error?.error?.message ?: "Ismeretlen hiba"
                        )
                        navigateNext(null)
                    }
                    is ResultWrapper.NetworkException -> {
                        // On a network failure the user stays on this screen with the spinner
                        // stopped and an error shown.
                        uiState.value = uiState.value?.copy(
                            joinButtonProgress = false,
                            showError = true,
                            errorText = "Ellenőrizze az internetkapcsolatot"
                        )
                    }
                }
            }
        }
    }

    fun joinClicked(phone: String, code: String) {
        // Any running resend countdown is cancelled before the join attempt starts.
        effect.value = Effect.CancelCountdownTimer
        confirmationCode = code
        this.phoneNumber = phone
        viewModelScope.launch(Dispatchers.Main) {
            uiState.value = uiState.value?.copy(
                joinButtonProgress = true,
                showError = false,
                descriptionText = "Jelenleg feldolgozzuk kérését."
            )
            try {
                // For example, a stored "301234567" is sent as phoneCode followed by those digits.
                // The try only covers setting up the subscription; failures during sign-up arrive
                // in signUpByCode's error callback.
                signUpByCode(phoneNumber = phoneCode + this@YettelHungaryViewModel.phoneNumber, code = confirmationCode)
            } catch (error: Exception) {

            }
        }
    }

    fun onAdultCheckedChanges(checked: Boolean) {
        checkBoxAdult = checked
        checkIsJoinEnabled()
    }

    fun onPhoneNumberChanged(phone: String) {
        // Repeated callbacks with unchanged text return early, so they don't cancel the timer or
        // reset the screen.
        if (this.phoneNumber == phone) return
        effect.value = Effect.CancelCountdownTimer
        this.phoneNumber = phone
        viewModelScope.launch(Dispatchers.Main) {
            // Any real edit hides the code field, join button and checkboxes, so a new code must
            // be requested for the new number.
            uiState.value = uiState.value?.copy(
                sendCodeButtonEnabled = CredentialsUtils.isValidPhoneNumber(phone),
                sendCodeButtonVisible = true,
                joinButtonVisible = false,
                codeEditTextVisible = false,
                showError = false,
                showCheckbox = false
            )
        }
    }

    fun onRulesCheckedChanges(checked: Boolean) {
        checkBoxRulesChecked = checked
        checkIsJoinEnabled()
    }

    fun sendCodeClicked() {
        // Uses the number stored by onPhoneNumberChanged; the registration check then chains into
        // the SMS request.
        isUserRegisteredByPhoneNumber(phoneCode + phoneNumber)
    }
}
