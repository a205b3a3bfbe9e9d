/*
 * Runs the subscribe action of a paywall screen and publishes its progress as a UiState on a
 * StateFlow that starts as null. subscribe emits ShowLoading, then maps each result of the company
 * subscription lookup to Error or to a subscription refresh. Whether that refresh succeeds or
 * fails, it ends in Success. Rx work is held in a CompositeSubscription and cleared with the
 * ViewModel, while coroutine work runs in viewModelScope.
 */
package com.lanvivan.app.subscription.salinas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivan.app.R
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.usecase.payment.GetCompanyUserSubscribtionUseCase
import com.lanvivan.domain.utils.ResultWrapper
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class SalinasPaywallViewModel @Inject constructor(private val getCompanyUserSubscriptionUseCase: GetCompanyUserSubscribtionUseCase, private val subscriptionManager: SubscriptionManager) : ViewModel() {

    /**
     * Lazy, so the container is created on the first refresh or in onCleared.
     */
    private val subscriptions by lazy { CompositeSubscription() }
    private val uiState = MutableStateFlow<UiState?>(null)

    fun getUiState() = uiState

    override fun onCleared() {
        // Unsubscribes any pending refresh so its callbacks stop launching emits once the
        // ViewModel is gone.
        subscriptions.clear()
        super.onCleared()
    }

    fun subscribe() {
        viewModelScope.launch(Dispatchers.Default) {
            uiState.emit(UiState.ShowLoading)
            // Every emission is handled, so each Success value starts its own refresh.
            getCompanyUserSubscriptionUseCase.getCompanyUserSubscription("GrupoSalinas::Mexico").collect {
                when(it) {
                    is ResultWrapper.Success -> { updateSubscriptionInfo()}
                    is ResultWrapper.GenericError -> {
                        // Null when the nested error is absent, which leaves Error with neither a
                        // message nor a resource id.
                        val errorMessage = it.error?.error?.message
                        uiState.emit(UiState.Error(message = errorMessage))
                    }
                    is ResultWrapper.NetworkException -> {
                        uiState.emit(UiState.Error(messageResId = R.string.uuid_error_msg))
                    }
                }
            }
        }
    }

    private fun updateSubscriptionInfo() {
        // The Rx callbacks cannot call the suspending emit directly, so each one launches a
        // coroutine.
        subscriptions.addSubscription(
            subscriptionManager.tryToUpdateSubscriptions()
                .doOnSubscribe { }.subscribe(
                    { viewModelScope.launch(Dispatchers.Default) { uiState.emit(UiState.Success) } }) { e ->
                    // A failed update still lets the user through
                    viewModelScope.launch(Dispatchers.Default) {
                        uiState.emit(UiState.Success)
                    }

                }
        )
    }

    sealed class UiState {
        object ShowLoading: UiState()
        /**
         * subscribe fills in only one of the two fields.
         */
        class Error(val message: String? = null, val messageResId: Int? = null): UiState()
        object Success: UiState()
    }
}
