/*
 * Runs an MTN Ghana sign-in that starts by itself when the view model is created: it reads the
 * client's phone number, checks whether that number is registered, signs in with it, then starts a
 * subscription and polls its state before telling the screen to move on. Each step starts the next
 * from its success branch, so the order is fixed: authGhana, isUserRegisteredByPhoneNumber,
 * authUser, initiate, getState, and for an active state activate. Errors along the way are posted
 * into uiState as text with progress hidden, while a too-many-devices sign-in failure is sent
 * through the event channel instead. phoneNumber, registered and count are shared by these steps
 * and are written from coroutines on the IO dispatcher.
 */
package com.lanvivan.app.login.mtn_ghana

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivan.account.SessionManager
import com.lanvivan.account.session.SessionInfo
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.auth.AuthUsecase
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase
import com.lanvivan.domain.utils.ResultWrapper
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rx.Single
import rx.Subscription

class MtnGhanaEasyRegisterViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val authUsecase: AuthUsecase
):ViewModel() {


    /**
     * Counts PENDING polls in getState. It starts again from 0 each time initiate succeeds, so
     * every join attempt gets the whole 30-poll limit.
     */
    var count: Int = 0
    /**
     * Stays null until the registration check succeeds, then holds true or false; initiate reads
     * it to build its third argument.
     */
    var registered: Boolean? = null

    /**
     * The Lazy dependencies are created only on their first get(), which happens inside
     * openSessionTransformer while a sign-in is running.
     */
    @Inject
    lateinit var getAbExperimentsUsecase: Lazy<GetAbExperimentsUsecase>

    @Inject
    lateinit var downloadUsecase: Lazy<DownloadUsecase>

    @Inject
    lateinit var cacheUserInfoUsecase: Lazy<CacheUserInfoUsecase>

    @Inject
    lateinit var clearDatabasesUsecase: ClearDatabasesUsecase

    @Inject
    lateinit var getFeatureToggleUsecase: GetFeatureToggleUsecase

    @Inject
    lateinit var session: SessionManager

    @Inject
    lateinit var stripePublicKeyUsecase: Lazy<StripePublicKeyUsecase>


    /**
     * Starts from the UiState defaults (no progress, no error); every update copies the current
     * value, so fields a branch does not name keep their last value.
     */
    val uiState = MutableLiveData<UiState>(UiState())

    /**
     * Starts false; posting true is the signal for the screen to leave this step.
     */
    val navigateNext = MutableLiveData<Boolean>(false)

    /**
     * A rendezvous channel has no buffer, so send suspends until a collector takes the effect; the
     * sender therefore runs in its own coroutine.
     */
    val event = Channel<Effect>(Channel.RENDEZVOUS)


    data class UiState(
        val showProgress: Boolean = false,
        val errorText: String = "",
        val showError: Boolean = false

    )

    sealed class Effect {
        // Carries the server's message and a URL the user can open to resolve the device limit.
        class ShowToManyDeviceErrorWebView(val message: String, val resolveUrl: String) : Effect()
    }


    /**
     * The flow begins as soon as the view model is built, with no call needed from the screen.
     */
    init {
        authGhana()
    }

    private var authSubscription: Subscription? by subscriptionDelegate()

    /**
     * Filled from the msisdn returned by authGhana and reused by authUser, initiate and getState.
     */
    internal var phoneNumber: String = String()

    /**
     * Every result, whether success, generic error or network failure, ends in navigateNext, so
     * activation never blocks the user on this screen.
     */
    internal  fun activate(){
        viewModelScope.launch(Dispatchers.IO) {
            authRepository.activateGhanaSubscribtion().collectLatest { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        navigateNext()
                    }

                    is ResultWrapper.GenericError -> {
                         navigateNext()
                    }

                    is ResultWrapper.NetworkException -> {
                         navigateNext()
                    }
                }

            }
        }
    }

    /**
     * First step of the chain; only a Success with a non-null msisdn moves on, and errors stop the
     * chain with a message.
     */
    private  fun authGhana(){
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on an IO thread, where LiveData.setValue is not
            // allowed.
            uiState.postValue(uiState.value?.copy(showProgress = true))
            authRepository.getPhoneNumberForGhanaClients().collectLatest { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        result.value?.msisdn?.let {
                            phoneNumber = it
                            isUserRegisteredByPhoneNumber(phoneNumber)

                        }

                    }

                    is ResultWrapper.GenericError -> {
                        uiState.postValue(
                            uiState.value?.copy(
                                showProgress = false,
                                errorText = result.error?.error?.message ?: "Unknown error",
                                showError = true
                            )
                        )
                    }

                    is ResultWrapper.NetworkException -> {
                        uiState.postValue(
                            uiState.value?.copy(
                                showProgress = false,
                                errorText = "Check internet connection",
                                showError = true
                            )
                        )
                    }
                }

            }
        }
    }


    /**
     * Signs in with the stored number through openSessionTransformer, so the session is already
     * open by the time the success callback calls initiate.
     */
    internal fun authUser() {
        authSubscription=authUsecase.performAuthGhana(phoneNumber)
            .compose<EntranceResult>(openSessionTransformer())
            .subscribe(

                {
                    initiate()

                },
                { t ->
                    when (t) {
                        is AuthRepository.TooManyDeviceException -> {
                            // Launched in viewModelScope because event.send suspends, and the Rx
                            // error callback cannot suspend.
                            viewModelScope.launch {
                                event.send(
                                    Effect.ShowToManyDeviceErrorWebView(
                                        t.localizedErrorMessage,
                                        t.resolveUrl
                                    )
                                )
                            }
                        }

                        else -> {
                            // By this point openSessionTransformer's doOnError has already posted
                            // "Unknown error"; this later post replaces it with the throwable's
                            // own message when it has one.
                            uiState.postValue(
                                uiState.value?.copy(
                                    showProgress = false,
                                    errorText = t.localizedMessage ?: "Unknown error",
                                    showError = true
                                    )
                            )
                        }
                    }
                }
            )
    }

    /**
     * Reads the subscription state once and, for a pending state, calls itself again, so each
     * retry nests inside the previous collect.
     */
    internal suspend fun getState(phone:String) {
        authRepository.getGhanaSubscribtionState(phone).collectLatest { result ->
            when (result) {
                is ResultWrapper.Success -> {
                    // The state string is matched against the companion constants; a null value or
                    // any other string falls to the else branch.
                    when (result.value?.state) {
                    ACTIVE -> {
                        activate()

                    }
                        USED -> {
                            navigateNext()
                        }

                    FAILED -> {
                        uiState.postValue(
                            uiState.value?.copy(
                                showProgress = false,
                                errorText = result.value?.message
                                    ?: "Subscription confirmation was not completed",
                                showError = true

                                )
                        )
                    }

                    // Trace: the first pending result waits 1000 ms and makes count 1, which is
                    // below 30, so it polls again. The 30th pending result makes count 30 and
                    // stops, so polling lasts about 30 seconds plus request time.
                    PENDING  -> {
                        delay(1000)
                        count++
                        if (count < 30) {
                            getState(phone)
                        } else {
                            uiState.postValue(
                                uiState.value?.copy(
                                    showProgress = false,
                                    errorText = "Subscription confirmation was not completed",
                                    showError = true
                                )
                            )

                            // The pause leaves the error text on screen for 1.5 seconds before
                            // navigation.
                            delay(1500)
                            navigateNext()
                        }
                    }
                    else -> {
                        uiState.postValue(
                            uiState.value?.copy(
                                showProgress = false,
                                errorText = result.value?.message
                                    ?: "Subscription confirmation was not completed",

                                )
                        )
                    }
                    }

                }

                is ResultWrapper.GenericError -> {
                    // A generic error while reading the state still lets the user continue rather
                    // than leaving them on this screen.
                    navigateNext()
                }

                is ResultWrapper.NetworkException -> {
                    uiState.postValue(
                        uiState.value?.copy(
                            showProgress = false,
                            errorText = "Check internet connection",

                            )
                    )
                    // The connection message is posted first and navigation follows at once.
                    navigateNext()
                }

            }

        }
    }


    /**
     * Runs only after a successful sign-in and, on success, hands off to getState for polling.
     */
    private  fun initiate(){
        viewModelScope.launch(Dispatchers.IO) {
            // The third argument is true when the number was found unregistered and also when
            // registered is still null.
            authRepository.initiateMtnGhanaSubscription(phoneNumber, null, registered != true).collectLatest { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        // The count must be reset before getState starts, or a second attempt
                        // would begin partway toward the 30-poll limit.
                        count = 0
                        getState(phoneNumber)
                    }

                    is ResultWrapper.GenericError -> {
                        uiState.postValue(
                            uiState.value?.copy(
                                showProgress = false,
                                errorText = result.error?.error?.message ?: "Unknown error",
                                showError = true
                            )
                        )
                    }

                    is ResultWrapper.NetworkException -> {
                        uiState.postValue(
                            uiState.value?.copy(
                                showProgress = false,
                                errorText = "Check internet connection",
                                showError = true
                            )
                        )
                    }
                }

            }
        }
    }


    /**
     * Shows progress, stores the registration flag and continues to authUser; failures end the
     * chain with a message.
     */
    internal  fun isUserRegisteredByPhoneNumber(phone:String){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                uiState.postValue(uiState.value?.copy(showProgress = true))
                authRepository.isUserRegisteredByPhoneNumberSuspend(phone).collectLatest { result ->
                    when (result) {
                        is ResultWrapper.Success -> {
                            println("ResultWrapper.Success ")

                            // A missing value or a missing registered field is stored as false,
                            // not null.
                            registered = result.value?.registered == true

                            authUser()
                        }

                        is ResultWrapper.GenericError -> {
                            uiState.postValue(
                                uiState.value?.copy(
                                    showProgress = false,
                                    errorText = result.error?.error?.message ?: "Unknown error",
                                    showError = true
                                )
                            )
                        }

                        is ResultWrapper.NetworkException -> {
                            uiState.postValue(
                                uiState.value?.copy(
                                    showProgress = false,
                                    errorText = "Check internet connection",
                                    showError = true
                                )
                            )
                        }
                    }

                }
            }catch (e:Exception){
                // Catches exceptions thrown while collecting the flow, which the ResultWrapper
                // branches do not cover.
                uiState.postValue(
                    uiState.value?.copy(
                        showProgress = false,
                        errorText = e.message?: "Unknown error",
                        showError = true
                    )
                )
            }

        }
    }


    /**
     * Uses postValue so it can be called from IO coroutines as well as from the main thread.
     */
    internal fun navigateNext() {
        navigateNext.postValue(true)
    }

    /**
     * Wraps the sign-in Single so that each side effect runs at a set point: cleanup on subscribe,
     * then session setup and data loading after success, and error reporting on failure.
     */
    private fun openSessionTransformer(): Single.Transformer<EntranceResult, EntranceResult> {
        return Single.Transformer { upstream ->
            upstream
                .doOnSubscribe {
                    // Removal of downloaded books starts in the background and is not waited for;
                    // its result and errors are ignored.
                    downloadUsecase.get().removeAllOfType(Book::class).subscribe({}, {})
                }
                .doOnSuccess { entranceResult ->
                    if (!entranceResult.isFirstSignUp) {
                        // Local databases are wiped before the session opens, except on a first
                        // sign-up. Because await blocks, a failure here is thrown into the stream
                        // and reaches doOnError.
                        clearDatabasesUsecase.clearDatabases().await()
                    }
                    // The session is opened with the returned profile and token, and await blocks
                    // until it is stored, before the later doOnSuccess steps run.
                    session.openSession(
                        SessionInfo(
                            entranceResult.profile,
                            SessionInfo.Token(
                                entranceResult.token.value,
                                entranceResult.token.secret
                            )
                        )
                    ).await()
                }
                .doOnSuccess {
                    // These three loads run one after another; onErrorComplete turns any failure
                    // into completion, so none of them can fail the sign-in.
                    getAbExperimentsUsecase.get().loadAbExperiments().onErrorComplete().await()
                    cacheUserInfoUsecase.get().cache().onErrorComplete().await()
                    stripePublicKeyUsecase.get().fetchStripePublicKeyCompletable()
                        .onErrorComplete()
                        .await()
                }
                .doOnSuccess {
                    // Tracking runs only after the session is open and the extra data has loaded.
                    Analytics.trackAuthSuccess(Params().setAuthSource(Analytics.AuthSource.MTN_GHANA))
                }
                .doOnError {

                    // Also catches exceptions thrown by the doOnSuccess steps above, not only
                    // sign-in failures.
                    uiState.postValue(
                        uiState.value?.copy(
                            showProgress = false,
                            errorText = "Unknown error",
                            showError = true
                        )
                    )

                    // The error is logged only when ERROR is at or above the logger's current
                    // minimum priority.
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "openSessionTransformer()", it)
                    }

                }
        }
    }

    /**
     * The state constants are compared with the state strings returned by
     * getGhanaSubscribtionState.
     */
    companion object {
        private const val TAG="MtnGhanaEasyRegisterViewModel"
        private const val USED="used"
        private const val ACTIVE="active"
        private const val PENDING="pending"
        private const val FAILED="failed"
    }
}
