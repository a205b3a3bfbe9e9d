/*
 * Builds promo-code web links for three subscription lengths and emits them to the activity as
 * effects. Each click method launches a coroutine in viewModelScope. That coroutine puts its own
 * promo parameter and the session token into the link and emits the link on effectFlow.
 */
package com.lanvivan.app.subscription.specialoffer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanvivan.account.SessionManager

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SpecialOfferPromoCodeViewModel @Inject constructor(private val sessionManager: SessionManager) : ViewModel() {
    val effectFlow = MutableSharedFlow<Effect>()
    /**
     * Read once when the view model is built, so every link carries that token even if the
     * session's token changes later.
     */
    private val sessionToken = sessionManager.currentSessionInfo.token.value

    fun onThreeMonthClicked() {
        viewModelScope.launch {
            val link =
                "https://reader.example/code?promo=50ZA3&sign_in_token=$sessionToken"
            effectFlow.emit(Effect.OpenPromoCodeWebPage(link))
        }
    }

    fun onSixMonthClicked() {
        viewModelScope.launch {
            val link =
                "https://reader.example/code?promo=50ZA6&sign_in_token=$sessionToken"
            effectFlow.emit(Effect.OpenPromoCodeWebPage(link))
        }
    }

    fun onTwelveMonthClicked() {
        viewModelScope.launch {
            val link =
                "https://reader.example/code?promo=50ZA12&sign_in_token=$sessionToken"
            effectFlow.emit(Effect.OpenPromoCodeWebPage(link))
        }
    }

    /**
     * The activity's when handles OpenPromoCodeWebPage, the only effect defined here.
     */
    sealed class Effect {
        class OpenPromoCodeWebPage(val link: String) : Effect()
    }
}
