/*
 * Turns a redirect URL from a web view into a subscription request, then refreshes subscription
 * info and emits a navigation effect. handleRedirect reads the id, acr and cid query parameters
 * and passes them to createSubscription. createSubscription runs the repository flow on the IO
 * dispatcher and posts loading and error states to uiState. On success, updateSubscriptionInfo
 * subscribes to the Rx refresh, and either outcome sets effect on the main dispatcher; that Rx
 * subscription lives in a composite cleared in onCleared.
 */
package com.lanvivan.app.login.yetell_hungary

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivan.account.SessionManager
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase
import com.lanvivan.domain.utils.ResultWrapper
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class YettelHungaryWebViewViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val subscriptionManager: SubscriptionManager
) : ViewModel() {
    /**
     * Holds the Rx subscriptions so onCleared can drop them; being lazy, it is built on the first
     * add.
     */
    private val subscriptions by lazy { CompositeSubscription() }

    /**
     * Starts with loading false and empty error text; each update copies the current value, so
     * fields not named keep their prior values.
     */
    val uiState = MutableLiveData(UiState())
    /**
     * Has no initial value, so observers see nothing until updateSubscriptionInfo sets an effect.
     */
    val effect = MutableLiveData<Effect>()

    sealed class Effect {
        class NavigateNext(
            val isSubscribed: Boolean
        ) : Effect()
    }

    data class UiState(
        val loading: Boolean = false,
        val errorText: String = "",
        val showError: Boolean = false
    )

    @Inject lateinit var downloadUsecase: Lazy<DownloadUsecase>
    @Inject lateinit var clearDatabasesUsecase: ClearDatabasesUsecase
    @Inject lateinit var stripePublicKeyUsecase: Lazy<StripePublicKeyUsecase>
    @Inject lateinit var getAbExperimentsUsecase: Lazy<GetAbExperimentsUsecase>
    @Inject lateinit var cacheUserInfoUsecase: Lazy<CacheUserInfoUsecase>
    @Inject lateinit var session: SessionManager
    @Inject lateinit var getFeatureToggleUsecase: GetFeatureToggleUsecase
    @Inject lateinit var syncSpecialOffersUsecase: SyncSpecialOffersUsecase

    private fun createSubscription(
        id: String,
        acr: String,
        cid: String
    ) {
        // Runs on the IO dispatcher, so state changes inside must use postValue rather than
        // setting value directly.
        viewModelScope.launch(Dispatchers.IO) {
            uiState.postValue(uiState.value?.copy(loading = true))
            // Passes id as msisdn, acr as providerKey and cid as encrypted.
            authRepository.createSubscriptionYettelHungary(
                msisdn = id,
                providerKey = acr,
                encrypted = cid
            ).collectLatest {
                // collectLatest cancels handling of an earlier emission when a newer one arrives.
                when (it) {
                    is ResultWrapper.Success -> {
                        updateSubscriptionInfo()
                    }
                    is ResultWrapper.GenericError -> {
                        // Uses "Unknown error" when the nested error or its message is null;
                        // loading is cleared and showError keeps its previous value.
                        uiState.postValue(uiState.value?.copy(
                            loading = false,
                            errorText = it.error?.error?.message ?: "Unknown error"
                        ))
                    }
                    is ResultWrapper.NetworkException -> {
                        uiState.postValue(uiState.value?.copy(
                            loading = false,
                            errorText = "Check internet connection"
                        ))
                    }
                }
            }
        }
    }

    // Navigates on regardless of whether the subscription refresh succeeded.
    private fun updateSubscriptionInfo() {
        subscriptions.addSubscription(
            subscriptionManager.tryToUpdateSubscriptions()
                .doOnSubscribe { }
                .subscribe(
                    {
                        // The Rx callback may run off the main thread; launching on Main lets
                        // effect be assigned with value instead of postValue.
                        viewModelScope.launch(Dispatchers.Main) {
                            effect.value = Effect.NavigateNext(true)
                        }
                    },
                    {
                        viewModelScope.launch(Dispatchers.Main) {
                            effect.value = Effect.NavigateNext(true)
                        }
                    }
                )
        )
    }

    fun handleRedirect(url: String) {
        val parsedUri = Uri.parse(url)
        val id = parsedUri.getQueryParameter("id")
        val acr = parsedUri.getQueryParameter("acr")
        val cid = parsedUri.getQueryParameter("cid")
        createSubscription(id ?: "", acr ?: "", cid ?: "")
    }

    override fun onCleared() {
        // Clearing unsubscribes a pending refresh, so no effect is set after the ViewModel is
        // gone.
        subscriptions.clear()
        super.onCleared()
    }
}
