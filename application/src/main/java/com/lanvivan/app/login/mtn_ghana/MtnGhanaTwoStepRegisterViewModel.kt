/*
 * Runs a two-step MTN phone-number entrance screen: the user enters a number and gets an SMS code,
 * then joins with that code and the subscription is confirmed. onPhoneNumberChanged and
 * sendCodeClicked drive step one: a registration lookup, then for known numbers a
 * subscription-state check, then getSmsCode. joinClicked drives step two: loginOrRegister signs in
 * or up through openSessionTransformer, initiate polls the subscription, and activate runs for
 * known numbers before navigateNext fires. Every step writes to the shared uiState LiveData by
 * copying its current value on the main thread. The phoneNumber, registered and count fields carry
 * the progress between steps.
 */
package com.lanvivan.app.login.mtn_ghana

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivan.account.SessionManager
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase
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
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class MtnGhanaTwoStepRegisterViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val authUsecase: AuthUsecase
): ViewModel() {

    /**
     * Field-injected after construction. The dagger.Lazy wrappers below create their use case only
     * on the first get() call.
     */
    @Inject
    lateinit var getFeatureToggleUsecase: GetFeatureToggleUsecase
    @Inject
    lateinit var clearDatabasesUsecase: ClearDatabasesUsecase
    @Inject
    lateinit var downloadUsecase: Lazy<DownloadUsecase>
    @Inject
    lateinit var stripePublicKeyUsecase: Lazy<StripePublicKeyUsecase>
    @Inject
    lateinit var getAbExperimentsUsecase: Lazy<GetAbExperimentsUsecase>
    @Inject
    lateinit var session: SessionManager
    @Inject
    lateinit var cacheUserInfoUsecase: Lazy<CacheUserInfoUsecase>
    @Inject
    lateinit var syncSpecialOffersUsecase: SyncSpecialOffersUsecase

    /**
     * One immutable snapshot of the screen. Every update copies the current snapshot and changes
     * only the flags it names, so any flag an update leaves out keeps its last value.
     */
    data class UiState(
        val sendCodeButtonEnabled: Boolean = false,
        val sendCodeButtonVisible: Boolean = true,
        val sendCodeButtonProgress: Boolean = false,
        val joinButtonVisible: Boolean = false,
        val joinButtonProgress: Boolean = false,
        val joinButtonEnabled: Boolean = false,
        val codeEditTextVisible: Boolean = false,
        val descriptionText: String = "Login or register with your MTN number",
        val errorText: String = "",
        val showError: Boolean = false,
        val showCheckbox: Boolean = false,
    )

    /**
     * Starts at step one: the send button is visible but disabled, and the join button, code field
     * and checkboxes are hidden.
     */
    val uiState: MutableLiveData<UiState> = MutableLiveData(UiState())

    /**
     * Becomes true once the entrance and subscription steps have succeeded. Nothing in this class
     * sets it back to false.
     */
    val navigateNext: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Holds the number without the country code. Each call site that needs the full number
     * prepends phoneCode.
     */
    private var phoneNumber = ""
    private var confirmationCode = ""
    private var checkBoxRulesChecked: Boolean = false
    private var checkBoxAdult: Boolean = false
    private var authSubscription: Subscription? by subscriptionDelegate()
    /**
     * Stays null until a registration lookup succeeds. After that it picks the sign-in or sign-up
     * path and whether the checkboxes are needed.
     */
    var registered: Boolean? = null

    /**
     * Registered users skip the checkboxes. For anyone else both boxes must be ticked, so rules
     * true and adult false leaves Join disabled.
     */
    private fun checkIsJoinEnabled() {
        if (registered == true) {
            uiState.value = uiState.value?.copy(
                joinButtonEnabled = true
            )
        } else {
            uiState.value = uiState.value?.copy(
                joinButtonEnabled = checkBoxRulesChecked && checkBoxAdult
            )
        }
    }

    /**
     * Any edit sends the screen back to step one, hiding the code field, the Join button, the
     * checkboxes and any error. Send is enabled only while the number passes the validity check.
     */
    fun onPhoneNumberChanged(phone: String) {
        phoneNumber = phone
        viewModelScope.launch(Dispatchers.Main) {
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
        // Only stores the flag. The Join button's enabled state is recomputed from both flags
        // together.
        checkBoxRulesChecked = checked
        checkIsJoinEnabled()
    }

    fun onAdultCheckedChanges(checked: Boolean) {
        checkBoxAdult = checked
        checkIsJoinEnabled()
    }

    internal fun navigateNext() {
        navigateNext.value = true
    }

    /**
     * Adds the country code, so a stored "241234567" is looked up as "+233241234567".
     */
    fun sendCodeClicked() {
        isUserRegisteredByPhoneNumber(phoneCode + phoneNumber)
    }

    fun joinClicked(phone: String, code: String) {
        // The phone passed in replaces the stored number, so the sign-in, sign-up and initiate
        // calls all use this value.
        confirmationCode = code
        phoneNumber = phone
        viewModelScope.launch(Dispatchers.Main) {
            // Shows progress and the processing text before any network call starts. The error
            // paths of the sign-in, sign-up, initiate and activate steps turn joinButtonProgress
            // off again.
            uiState.value = uiState.value?.copy(
                joinButtonProgress = true,
                showError = false,
                descriptionText = "We are currently processing your request."
            )
            try {
                loginOrRegister()
            } catch (e: Exception) {

            }
        }
    }

    private fun isUserRegisteredByPhoneNumber(phone: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // The finally block clears the send progress however the collection ends. Because
            // getState suspends inside collect, the progress stays on until the state check has
            // finished.
            try {
                uiState.value = uiState.value?.copy(
                    sendCodeButtonProgress = true
                )
                authRepository.isUserRegisteredByPhoneNumberSuspend(phone)
                    .collect {
                        when(it) {
                            is ResultWrapper.Success -> {
                                registered = it.value.registered
                                // Known numbers go through the subscription check before a code is
                                // requested. Unknown numbers get the rules and adult checkboxes
                                // and the code at once.
                                if (it.value.registered == true) {
                                    // Passes the stored number without the country code. getState
                                    // adds phoneCode only when it requests the SMS code.
                                    getState(phoneNumber)
                                } else {
                                    uiState.value = uiState.value?.copy(
                                        sendCodeButtonVisible = false,
                                        showCheckbox = true
                                    )
                                    checkIsJoinEnabled()
                                    // phone already carries the +233 prefix from sendCodeClicked,
                                    // so no prefix is added here.
                                    getSmsCode(phone)
                                }
                            }
                            is ResultWrapper.GenericError -> {
                                uiState.value = uiState.value?.copy(
                                    showError = true,
                                    errorText = it.error?.error?.message ?: "Unknown error"
                                )
                            }
                            else -> {
                                uiState.value = uiState.value?.copy(
                                    errorText = "Unknown error",
                                    showError = true
                                )
                            }
                        }
                    }
            } finally {
                uiState.value = uiState.value?.copy(
                    sendCodeButtonProgress = false
                )
            }
        }
    }

    private fun loginOrRegister() {
        // registered is set by the phone lookup. If that lookup never set it (null), the code is
        // sent as a sign-up. Each join attempt polls initiate afresh.
        count = 0
        if (registered == true) {
            signInByCode(phoneCode + phoneNumber, confirmationCode)
        } else {
            signUpByCode(phoneCode + phoneNumber, confirmationCode)
        }
    }

    /**
     * Suspends in the caller's coroutine, so the caller's progress flag covers this lookup. For a
     * successful lookup, pending keeps the user on step one with a retry message, active and used
     * go on to the code, and failed shows the support message. Any other state string changes
     * nothing.
     */
    private suspend fun getState(phone: String) {
        authRepository.getGhanaSubscribtionState(phone).collect {
            when(it) {
                // A number without a subscription (success false) does not count as a failure
                // here: it still gets a code.
                is ResultWrapper.Success -> if (!it.value.success) getSmsCode(phoneCode + phone) else {
                    when(it.value.state) {
                        PENDING -> {
                            uiState.value = uiState.value?.copy(
                                sendCodeButtonVisible = true,
                                joinButtonVisible = false,
                                codeEditTextVisible = false,
                                descriptionText = "As part of your MTN registration, we send a code to your phone to verify your phone number",
                                errorText = "Your subscription is being processed. Please try again later",
                                showError = true
                            )
                        }
                        ACTIVE -> {
                            getSmsCode(phoneCode + phone)
                        }
                        FAILED -> {
                            uiState.value = uiState.value?.copy(
                                sendCodeButtonVisible = true,
                                joinButtonVisible = false,
                                codeEditTextVisible = false,
                                descriptionText = "Your subscription has failed. Please contact support",
                                errorText = "Your subscription has failed. Please contact support",
                                showError = true
                            )
                        }
                        USED -> {
                            getSmsCode(phoneCode + phone)
                        }
                    }
                }
                is ResultWrapper.GenericError -> {
                    uiState.value = uiState.value?.copy(
                        sendCodeButtonVisible = true,
                        joinButtonVisible = false,
                        codeEditTextVisible = false,
                        errorText = it.error?.error?.message ?: "Unknown error",
                        showError = true
                    )
                }
                else -> {
                    uiState.value = uiState.value?.copy(
                        sendCodeButtonVisible = true,
                        joinButtonVisible = false,
                        codeEditTextVisible = false,
                        errorText = "Unknown error 2",
                        showError = true
                    )
                }
            }
        }
    }

    /**
     * Runs in its own coroutine with its own progress flag. A Success response counts as sent
     * unless its "success" field is exactly false: {"success":true} and a response without the
     * field both move to step two, while {"success":false} shows the raw response.
     */
    private fun getSmsCode(phone: String) {
        viewModelScope.launch(Dispatchers.Main) {
            uiState.value = uiState.value?.copy(
                sendCodeButtonProgress = true
            )
            authRepository.sendCodeByuPhoneNumber(phone).collect {
                when(it) {
                    is ResultWrapper.Success -> {
                        if (it.value.asJsonObject["success"]?.asBoolean != false) {
                            uiState.value = uiState.value?.copy(
                                sendCodeButtonVisible = false,
                                joinButtonVisible = true,
                                codeEditTextVisible = true,
                                descriptionText = "Please enter the code you received at your MTN phone and continue."
                            )
                            checkIsJoinEnabled()
                        } else {
                            uiState.value = uiState.value?.copy(
                                descriptionText = "Received a Bad Response%n%s".format(it.value.toString()),
                                errorText = "Received a Bad Response%n%s".format(it.value.toString()),
                                showError = true
                            )
                        }
                    }
                    is ResultWrapper.GenericError -> {
                        uiState.value = uiState.value?.copy(
                            errorText = it.error?.error?.message ?: "Unknown error",
                            showError = true
                        )
                    }
                    else -> {
                        uiState.value = uiState.value?.copy(
                            errorText = "Unknown error",
                            showError = true
                        )
                    }
                }
            }
            // Runs only after the code flow has completed.
            uiState.value = uiState.value?.copy(
                sendCodeButtonProgress = false
            )
        }
    }

    private fun signUpByCode(phone: String, confirmationCode: String) {
        // registered == true is always false on this path, because loginOrRegister only reaches it
        // when registered is null or false.
        authSubscription = authUsecase.performSignUpByCodeGhana(registered == true, phone, confirmationCode)
            .compose(openSessionTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnUnsubscribe {
            }
            .subscribe({
                // The session has been opened by the transformer at this point. The subscription
                // then has to be confirmed before the screen can move on.
                initiate()
            }, { error ->
                uiState.value = uiState.value?.copy(
                    joinButtonProgress = false,
                    showError = true,
                    errorText = error.localizedMessage ?: "Unknown error"
                )
            })
    }

    private fun signInByCode(phone: String, confirmationCode: String) {
        // Reached only when the lookup marked the number as registered, hence the constant true.
        authSubscription = authUsecase.performSignInByCodeGhana(true, phone, confirmationCode)
            .compose(openSessionTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnUnsubscribe {
            }
            .subscribe({
                initiate()
            }, { error ->
                uiState.value = uiState.value?.copy(
                    joinButtonProgress = false,
                    showError = true,
                    errorText = error.localizedMessage ?: "Unknown error"
                )
            })
    }

    /**
     * Counts the pending answers in the current join attempt. loginOrRegister resets it, so each
     * attempt allows up to ten initiate requests about one second apart.
     */
    var count = 0

    private fun initiate() {
        viewModelScope.launch(Dispatchers.Main) {
            // The third argument is true for new numbers (registered false or null) and false for
            // known ones.
            authRepository.initiateMtnGhanaSubscription(phoneCode + phoneNumber, null, registered != true).collect {
                when(it) {
                    is ResultWrapper.Success -> {
                        // A "pending" answer waits one second and bumps count before asking
                        // initiate again. The tenth pending answer stops the polling and shows the
                        // retry-later message instead.
                        if (it.value.asJsonObject["state"]?.asString == PENDING) {
                            delay(1000)
                            count++
                            if (count < 10) {
                                // Launches a fresh coroutine rather than looping, so each poll
                                // collects its own flow.
                                initiate()
                            } else {
                                uiState.value = uiState.value?.copy(
                                    joinButtonProgress = false,
                                    errorText = "Your subscription is being processed. Please try again later",
                                    showError = true
                                )
                            }
                        } else if (it.value.asJsonObject["state"]?.asString == ACTIVE) {
                            // Known numbers must also activate the subscription before moving on.
                            // New numbers go straight to the next screen.
                            if (registered == true) {
                                activate()
                            } else {
                                navigateNext()
                            }
                        }
                    }
                    is ResultWrapper.GenericError -> {
                        uiState.value = uiState.value?.copy(
                            joinButtonProgress = false,
                            errorText = it.error?.error?.message ?: "Unknown error",
                            showError = true
                        )
                    }
                    else -> {
                        // Covers every result wrapper other than Success and GenericError.
                        uiState.value = uiState.value?.copy(
                            joinButtonProgress = false,
                            errorText = "Check internet connection",
                            showError = true
                        )
                    }
                }
            }
        }
    }

    private fun activate() {
        viewModelScope.launch(Dispatchers.Main) {
            // Reached only after initiate reports active for a registered number.
            authRepository.activateGhanaSubscribtion().collect {
                when(it){
                    is ResultWrapper.Success -> {
                        navigateNext()
                    }
                    is ResultWrapper.GenericError -> {
                        // On failure showError is false, so the error text is stored but hidden.
                        // The user sees the "Enter to activate" description and an enabled Join
                        // button to retry.
                        uiState.value = uiState.value?.copy(
                            joinButtonProgress = false,
                            descriptionText = "Enter to activate",
                            errorText = it.error?.error?.message ?: "Unknown error",
                            showError = false
                        )
                    }
                    else -> {
                        uiState.value = uiState.value?.copy(
                            joinButtonProgress = false,
                            descriptionText = "Enter to activate",
                            errorText = "Unknown error",
                            showError = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Deletes all downloaded books before sign in, opens the session, loads what the user needs
     * and syncs special offers after a successful entrance, and logs entrance errors.
     */
    fun openSessionTransformer(): Single.Transformer<EntranceResult, EntranceResult> = Single.Transformer {
        // The book cleanup is subscribed to without waiting for it, so it runs alongside the
        // sign-in request. The success handlers then run in the order they are declared, each
        // receiving the same EntranceResult.
        it.doOnSubscribe {
            // Delete all books before sign in
            downloadUsecase.get()
                .removeAllOfType(Book::class)
                .subscribe({}, { error ->
                    // Errors of the cleanup do not stop the sign in
                })
        }.doOnSuccess { MtnGhanaTwoStepRegisterViewModelOpenSessionResultHandler(this)(it) }
            .doOnSuccess { MtnGhanaTwoStepRegisterViewModelOpenSessionWarmupHandler(this)(it) }
            .doOnSuccess { MtnGhanaTwoStepRegisterViewModelOpenSessionAnalyticsHandler(it) }
            .doOnSuccess {
            // The special-offers sync is subscribed to on its own. Its result is only logged and
            // never affects the entrance result.
            syncSpecialOffersUsecase.execute("", Locale.getDefault().language)
                .doOnSubscribe { Logger.debug("special_offers Subscribe") }
                .doOnUnsubscribe { Logger.debug("special_offers Unsubscribe") }
                .subscribe({ Logger.debug("special_offers Success")},
                    { throwable -> Logger.error(TAG, "special_offers Error", throwable)})
        }.doOnError {
            // The error is logged only when ERROR meets the logger's current minimum priority, and
            // is then passed on to the subscriber's error callback.
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "openSessionTransformer()", it)
            }
        }
    }

    companion object {
        private const val TAG = "MtnGhanaViewModel"
        /**
         * Country code added to every stored number before it goes to the server.
         */
        private val phoneCode = "+233"
        /**
         * State strings compared against the subscription state values in server responses.
         */
        private const val PENDING = "pending"
        private const val FAILED = "failed"
        private const val ACTIVE = "active"
        private const val USED = "used"
    }

}
