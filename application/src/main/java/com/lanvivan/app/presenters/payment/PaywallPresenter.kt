/*
 * Drives a paywall screen. It picks a paywall kind from the context the screen supplies, loads the
 * matching products and publishes view states and one-off events. setPaywallContext must run
 * before loadInternal or any getter, because it sets the lateinit fields they read. loadInternal
 * reloads products on every partner-list emission and tags the resulting state with a partner type
 * only when that partner's feature toggle is on. Loading flags are applied by copying the current
 * state, and failed book or trial product loads switch to an error state instead.
 */
package com.lanvivan.app.presenters.payment

import com.lanvivan.account.SessionManager
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.base.BaseLoadablePresenter.SimpleLoadState
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.partner.PartnersNotifier
import com.lanvivan.auth.partner.toPartnerType
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.payment.Paywall
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.repository.FeaturesRepository
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.payment.GetAvailableProductsUsecase
import com.lanvivan.domain.usecase.payment.GetSubscriptionSettingsLinkUsecase
import com.lanvivan.domain.utils.ResultWrapper
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The feature-toggle use case arrives wrapped in dagger's Lazy, so it is only resolved on the
 * first get() call inside loadInternal.
 */
class PaywallPresenter @Inject constructor(
    private val subscriptionManager: SubscriptionManager,
    private val sessionManager: SessionManager,
    private val authRepository: AuthRepository,
    private val getAvailableProductsUsecase: GetAvailableProductsUsecase,
    private val getSubscriptionSettingsLinkUsecase: GetSubscriptionSettingsLinkUsecase,
    private val getFeatureToggleUsecase: Lazy<GetFeatureToggleUsecase>,
) : BaseLoadablePresenter<PaywallPresenter.ViewState, PaywallPresenter.Event>(
    "PaywallPresenter",
) {
    /**
     * DefaultState serves the DEFAULT and NO_TRIAL kinds, BookViewState serves BOOK, and
     * ErrorPaywallViewState replaces either when book or trial products fail to load.
     */
    sealed class ViewState : com.lanvivan.app.base.BaseLoadablePresenter.ViewState {
        data class DefaultState(
            override val isLoading: Boolean = false,
            val paywall: Paywall? = null,
            val showAnotherPaymentMethodButton: Boolean = false,
            val partnerType: PartnerType? = null,
        ) : ViewState()

        data class BookViewState(
            override val isLoading: Boolean = false,
            val paywall: Paywall? = null,
            val book: IBook? = null,
            val recurrentToBookExistsAndExpired: Boolean = false,
            val partnerType: PartnerType? = null,
        ) : ViewState()

        data class ErrorPaywallViewState(
            override val isLoading: Boolean = false,
            val book: IBook? = null,
        ) : ViewState()
    }

    /**
     * One-off results that are pushed through sendEvent rather than kept in the view state.
     */
    sealed class Event : Presenter.Event {
        class ShowSubscriptionResult(val result: Boolean) : Event()

        class OpenSubscriptionManagementWindow(val link: String) : Event()

        class ShowLinkRequestFailed(val throwable: Throwable) : Event()

        class ShowYettelWebView(val url: String) : Event()
    }

    /**
     * Chosen once per setPaywallContext call and read by every load and state builder afterwards.
     */
    private enum class PaywallType {
        DEFAULT, BOOK, NO_TRIAL
    }

    /**
     * Reading these lateinit fields before setPaywallContext throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paywallType: PaywallType
    private lateinit var fromMode: PaywallInfo.FromMode
    private var book: IBook? = null
    /**
     * Holds "audio", "books" or "all", derived from the book's runtime type.
     */
    private lateinit var paywallTypeContext: String

    private var loadState: SimpleLoadState by simpleLoadStateDelegate()

    override fun loadInternal() {
        // Both toggles are read once, before subscribing. A toggle change during the observation
        // only takes effect on the next loadInternal.
        val isGhanaMtnSwitchOn = getFeatureToggleUsecase.get()
            .isFeatureEnabled(FeaturesRepository.FeatureTogglesConfig.SHOW_GHANA_MTN_BUTTON)
        val isYettelHungarySwitchOn =
            getFeatureToggleUsecase.get().isFeatureEnabled(FeaturesRepository.FeatureTogglesConfig.YETTEL_HUNGARY)
        updateLoadingState(true)
        subscriptions.addSubscription(
            PartnersNotifier.observe().subscribe { list ->
                val partner = list.firstOrNull()
                val type = partner?.toPartnerType()
                when (type) {
                    // With the MTN toggle off, an MTN partner is treated exactly like having no
                    // partner.
                    PartnerType.MTN_GHANA -> if (isGhanaMtnSwitchOn) {
                        loadPlansAndThen {
                            loadState = SimpleLoadState.COMPLETED
                            showPaywall(paywallType, it, PartnerType.MTN_GHANA)
                            updateLoadingState(false)
                        }
                    } else {
                        loadPlansAndThen {
                            loadState = SimpleLoadState.COMPLETED
                            showPaywall(paywallType, it)
                            updateLoadingState(false)
                        }
                    }
                    // The same rule applies here: the Yettel partner type is attached only when
                    // its toggle is enabled.
                    PartnerType.YETTEL_HUNGARY -> if (isYettelHungarySwitchOn) {
                        loadPlansAndThen {
                            loadState = SimpleLoadState.COMPLETED
                            showPaywall(paywallType, it, PartnerType.YETTEL_HUNGARY)
                            updateLoadingState(false)
                        }
                    } else {
                        loadPlansAndThen {
                            loadState = SimpleLoadState.COMPLETED
                            showPaywall(paywallType, it)
                            updateLoadingState(false)
                        }
                    }
                    else -> {
                        loadPlansAndThen {
                            loadState = SimpleLoadState.COMPLETED
                            showPaywall(paywallType, it)
                            updateLoadingState(false)
                        }
                    }
                }
            },
        )
    }

    private fun updateLoadingState(loading: Boolean) {
        // Copies the current state with the new isLoading value. An ErrorPaywallViewState is left
        // unchanged because the else branch does nothing.
        viewStateSnapshot().let {
            when (it) {
                is ViewState.DefaultState -> {
                    // Raises IllegalStateException with this message when no view state has been
                    // set yet.
                    viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                    viewState = it.copy(isLoading = loading)
                }
                is ViewState.BookViewState -> {
                    viewStateSnapshotIfExists() ?: error("Call setViewState(VS) first")
                    viewState = it.copy(isLoading = loading)
                }
                else -> null
            }
        }
    }

    private fun loadPlansAndThen(action: (paywall: Paywall?) -> Unit) = when (paywallType) {
        PaywallType.BOOK -> {
            // BOOK is chosen only when setPaywallContext received a non-null book, which keeps
            // this assertion from failing.
            val book = this.book!!
            getAvailableProductsUsecase.getBookProducts(book).subscribe(
                {
                    action.invoke(it)
                },
                {
                    // On failure the callback is never invoked; the screen switches to the error
                    // state with loading off.
                    loadState = SimpleLoadState.ITEMS
                    viewState = ViewState.ErrorPaywallViewState(isLoading = false, book = this.book)
                },
            )
        }
        PaywallType.DEFAULT -> {
            // Without a cached paywall, refresh the cache and hand over whatever it then holds
            getAvailableProductsUsecase.cachedProducts?.let {
                action.invoke(it)
            } ?: run {
                subscriptions.addSubscription(
                    getAvailableProductsUsecase.cache().onErrorComplete().subscribe {
                        action.invoke(getAvailableProductsUsecase.cachedProducts)
                    },
                )
            }
        }
        PaywallType.NO_TRIAL -> {
            getAvailableProductsUsecase.getTrialProducts().subscribe(
                {
                    action.invoke(it)
                },
                {
                    // Unlike the book branch, this error state carries no book.
                    loadState = SimpleLoadState.ITEMS
                    viewState = ViewState.ErrorPaywallViewState(isLoading = false)
                },
            )
        }
    }

    private fun doNothing() = Unit

    /**
     * NO_TRIAL shares DefaultState with DEFAULT. Each call builds a fresh state whose isLoading
     * defaults to false.
     */
    private fun showPaywall(type: PaywallType, paywall: Paywall?, partnerType: PartnerType? = null) = when (type) {
        PaywallType.BOOK -> {
            setBookViewState(paywall, partnerType)
        }
        PaywallType.DEFAULT, PaywallType.NO_TRIAL -> setDefaultViewState(paywall, partnerType)
    }

    private fun updateViewState() {
        // Resets to an empty state of the right variant, dropping any paywall shown for the
        // previous context.
        when (paywallType) {
            PaywallType.BOOK -> viewState = ViewState.BookViewState(book = book)
            PaywallType.DEFAULT, PaywallType.NO_TRIAL -> setDefaultViewState()
        }
    }

    private fun setDefaultViewState(paywall: Paywall? = null, partnerType: PartnerType? = null) {
        // showAnotherPaymentMethodButton is never set here, so it keeps its default of false.
        viewState = ViewState.DefaultState(paywall = paywall, partnerType = partnerType)
    }

    private fun setBookViewState(paywall: Paywall? = null, partnerType: PartnerType? = null) {
        // Whether the book's recurrent subscription has expired is evaluated at the moment the
        // state is built.
        viewState = ViewState.BookViewState(
            paywall = paywall,
            book = book,
            recurrentToBookExistsAndExpired = subscriptionManager.hasExpiredRecurrent(book),
            partnerType = partnerType,
        )
    }

    /**
     * Both getters throw if called before setPaywallContext.
     */
    fun getFromMode() = fromMode
    fun getPaywallTypeContext() = paywallTypeContext

    fun setPaywallContext(fromMode: PaywallInfo.FromMode, book: IBook?) {
        this.fromMode = fromMode
        this.book = book
        // A non-null book always yields BOOK, whatever fromMode is. A null book with
        // AFTER_LOGIN_PAYWALL_TRIAL yields NO_TRIAL, and any other null-book case yields DEFAULT.
        paywallType = if (book != null) {
            PaywallType.BOOK
        } else {
            if (fromMode == PaywallInfo.FromMode.AFTER_LOGIN_PAYWALL_TRIAL) PaywallType.NO_TRIAL else PaywallType.DEFAULT
        }
        // Comicbook and Book both map to "books". A null book or any other IBook maps to "all".
        paywallTypeContext = when (book) {
            is Audiobook -> "audio"
            is Comicbook -> "books"
            is Book -> "books"
            else -> "all"
        }
        // Pushes an empty state for the new kind immediately, so the screen has a state before
        // loadInternal fills it.
        updateViewState()
    }

    fun onSubscriptionManagementClick() {
        subscriptions.addSubscription(
            getSubscriptionSettingsLinkUsecase.loadSettingsLink()
                .doOnSubscribe { updateLoadingState(true) }
                .subscribe(
                    {
                        updateLoadingState(false)
                        sendEvent(Event.OpenSubscriptionManagementWindow(it))
                    },
                    {
                        updateLoadingState(false)
                        sendEvent(Event.ShowLinkRequestFailed(it))
                    },
                ),
        )
    }

    /**
     * True exactly when the subscription manager reports no access to the given book.
     */
    fun isBookLocked(book: IBook) = !subscriptionManager.hasAccessTo(book)

    fun checkAccessLevel() {
        updateLoadingState(true)
        subscriptions.addSubscription(
            subscriptionManager.tryToUpdateSubscriptions()
                .doOnSubscribe { doNothing() }
                .subscribe(
                    { result -> sendEvent(Event.ShowSubscriptionResult(result)) },
                    {
                        sendEvent(Event.ShowSubscriptionResult(false))
                    },
                ),
        )
    }

    fun checkYettelHungarySubscriptionAndOpenWebView() {
        // Runs on a new scope on the Default dispatcher, so this work is not tied to the
        // presenter's subscriptions.
        CoroutineScope(Dispatchers.Default).launch {
            // ITEMS marks the wait, and each handled result returns loadState to COMPLETED.
            loadState = SimpleLoadState.ITEMS
            // collectLatest cancels handling of an earlier result when a newer one arrives.
            authRepository.checkSubscriptionYettelHungary(sessionManager.currentSessionInfo.profile.id).collectLatest {
                when (it) {
                    is ResultWrapper.GenericError -> {
                        // Errors only restore the load state; no event reaches the view.
                        loadState = SimpleLoadState.COMPLETED
                    }
                    is ResultWrapper.NetworkException -> {
                        loadState = SimpleLoadState.COMPLETED
                    }
                    is ResultWrapper.Success -> {
                        // A null value or url is sent as an empty string.
                        val url = it.value?.url ?: ""
                        sendEvent(Event.ShowYettelWebView(url))
                        loadState = SimpleLoadState.COMPLETED
                    }
                }
            }
        }
    }
}
