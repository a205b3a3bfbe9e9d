/*
 * Backs the settings screen: it builds one ViewState at construction from the cached profile, the
 * session, billing readiness, subscription state and feature toggles, then keeps that state
 * current through subscription label notifications and user actions. Each click handler starts an
 * Rx request that raises showLoadingDialog on subscribe and lowers it on success or error. It then
 * sends a one-shot Event to the view, such as a link to open, a toast or a failure. Every later
 * update copies the latest snapshot, so the setViewState call in init must come before any handler
 * or callback runs. RxJava 1 results are added to subscriptions and RxJava 2 results to
 * disposables, both of which come from BasePresenter.
 */
package com.lanvivan.app.presenters.settings

import com.lanvivan.account.SessionManager
import com.lanvivan.account.signOut
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.subscription.GooglePlayBillingHelper
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.rx.interop.toV2Completable
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.FeaturesRepository
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.payment.GetFamilySubscriptionSettingsLinkUsecase
import com.lanvivan.domain.usecase.payment.GetPromocodeLinkUsecase
import com.lanvivan.domain.usecase.payment.GetSubscriptionSettingsLinkUsecase
import com.lanvivan.domain.usecase.payment.SyncPurchasesUsecase
import com.lanvivan.domain.usecase.user.GetDeviceSettingsLinkUsecase
import com.lanvivan.domain.usecase.user.GetUsersUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.subscription.SubscriptionLabelsNotifier
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.utils.LibraryLanguageChooserAvailabilityHelper
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.reactivex.Completable
import javax.inject.Inject
import rx.Subscription

/**
 * The last three constructor parameters are read only while init builds the first ViewState, so
 * they are not kept as properties.
 */
class SettingsPresenter @Inject constructor(
    private val subscriptionManager: SubscriptionManager,
    private val sessionManager: SessionManager,
    private val syncPurchasesUsecase: SyncPurchasesUsecase,
    private val getPromocodeLinkUsecase: GetPromocodeLinkUsecase,
    private val getUsersUsecase: GetUsersUsecase,
    private val getFamilySubscriptionSettingsLinkUsecase: GetFamilySubscriptionSettingsLinkUsecase,
    private val getSubscriptionSettingsLinkUsecase: GetSubscriptionSettingsLinkUsecase,
    private val getDeviceSettingsLinkUsecase: GetDeviceSettingsLinkUsecase,
    getUserContextUsecase: GetUserContextUsecase,
    getFeatureToggleUsecase: GetFeatureToggleUsecase,
    libraryLanguageHelper: LibraryLanguageChooserAvailabilityHelper
) : BasePresenter<SettingsPresenter.ViewState, SettingsPresenter.Event>() {

    /**
     * Object events carry no data; the class events carry a link, a string resource id, a flag or
     * the error that the view should react to.
     */
    sealed class Event : Presenter.Event {
        object OpenLaunchActivityWithAuthIntent : Event()
        /**
         * The constructor is protected and the link setter is private, so no code in this
         * presenter creates this event or fills its link.
         */
        class OpenGooglePlayAccount protected constructor() : Event() {
            var link: String? = null
                private set
        }

        class ShowToast(val messageResId: Int) : Event()
        /**
         * restored is true when the purchase sync reported a new purchase or the subscription
         * refresh reported an update, and false when neither did.
         */
        class ShowSubscriptionsRestored(val restored: Boolean) : Event()
        class ShowSubscriptionsRestoringFailed(val throwable: Throwable) : Event()
        class ShowLinkRequestFailed(val throwable: Throwable) : Event()
        class OpenPromocodeWindow(val link: String) : Event()
        class OpenDeleteAccountWindow(val link: String) : Event()
        class OpenMyDeviceSettings(val link: String) : Event()
        class OpenSubscriptionSettingsWindow(val link: String) : Event()
        class OpenFamilySubscriptionSettingsWindow(val link: String) : Event()
    }

    /**
     * Handlers change this state only through copy, so any field a handler leaves out keeps its
     * previous value. The profile default reads the cached profile when the object is built; init
     * relies on it, and only updateProfile replaces it later.
     */
    data class ViewState constructor(
        val isLanguageChooserEnabled: Boolean,
        val isGooglePlayAvailable: Boolean,
        val libraryLanguageName: String,
        val showLoadingDialog: Boolean,
        val profile: UserProfile? = ProfileInfoManager.getProfileOrNull(),
        val subscriptionLabels: List<*>,
        val showSubscriptionButton: Boolean,
        val isLogoutEnabled: Boolean,
        val isFamilySubscriptionEnabled: Boolean,
        val showManageSubscription: Boolean
    ) : Presenter.ViewState

    init {
        // A missing cached profile counts as not a partner company subscription, because null !=
        // true is true; the language chooser then depends only on the helper.
        // showSubscriptionButton needs both no active subscription and no partner subscription.
        // Family subscription needs both the feature toggle and a family, so toggle on but
        // hasFamily false gives false. Logout is disabled for an anonymous session profile.
        val viewState = ViewState(
            ProfileInfoManager.getProfileOrNull()?.isPartnerCompanySubscription != true && libraryLanguageHelper.isLibraryLanguageChoiceEnabled(),
            GooglePlayBillingHelper.isBillingReady,
            getLibraryLanguageName(),
            false,
            subscriptionLabels = subscriptionManager.getAccessLevelLabels(),
            showSubscriptionButton = isSubscriptionManageable && ProfileInfoManager.getProfileOrNull()?.isPartnerCompanySubscription != true,
            isLogoutEnabled = !sessionManager.currentSessionInfo.profile.anonym,
            isFamilySubscriptionEnabled = getFeatureToggleUsecase.isFeatureEnabled(FeaturesRepository.FeatureTogglesConfig.FAMILY_SUBSCRIPTION_ENABLED) &&
                getUserContextUsecase.hasFamily(),
            showManageSubscription = subscriptionManager.hasActiveRecurrents()
        )
        // This must come before the label subscription and updateProfile, because both read
        // viewStateSnapshotIfExists and throw IllegalStateException when no state has been set
        // yet.
        setViewState(viewState)
        val labelsObservable = SubscriptionLabelsNotifier.observeChanges()
        // Each label change replaces the labels and recomputes showSubscriptionButton from the
        // subscription state at that moment, rather than reusing the value from init; all other
        // fields carry over.
        val subscription: Subscription = labelsObservable.subscribe { labels ->
            val currentViewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(
                currentViewState.copy(
                    subscriptionLabels = labels.subscriptionLabels,
                    showSubscriptionButton = isSubscriptionManageable && ProfileInfoManager.getProfileOrNull()?.isPartnerCompanySubscription != true
                )
            )
        }
        subscriptions.addSubscription(subscription)
        // This uses the cached profile right away; if updateProfile runs next, it registers the
        // fetched profile again.
        setupIntercom(ProfileInfoManager.getProfileOrNull())
        // The ?. makes a missing cached profile count as null here, so an absent profile and a
        // profile without backgroundColorHex both trigger a server fetch.
        if (ProfileInfoManager.getProfileOrNull()?.backgroundColorHex == null) {
            updateProfile()
        }
    }

    /**
     * Runs the session sign-out first and the caller's googleSignOut only after it completes, so a
     * sign-out error skips googleSignOut. On success it logs out of Intercom and sends the view to
     * the auth launch screen, leaving the loading dialog up as the screen is left. On error it
     * only lowers the dialog and sends no event.
     */
    fun closeSession(googleSignOut: Completable) {
        // toV2Completable bridges the RxJava 1 sign-out into RxJava 2, so it can be chained with
        // googleSignOut and stored in disposables.
        val disposable = toV2Completable(sessionManager.signOut())
            .andThen(googleSignOut)
            .doOnSubscribe {
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(showLoadingDialog = true))
            }
            .subscribe(
                {
                    Intercom.client().logout()
                    sendEvent(Event.OpenLaunchActivityWithAuthIntent)
                },
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                }
            )
        disposables.addDisposable(disposable)
    }

    /**
     * Fetches the promo code link only to read its sign_in_token, then builds the delete-account
     * link from that token and the login of the current session.
     */
    fun onDeleteAccountClick() {
        val subscription = getPromocodeLinkUsecase.getPromocodeLink()
            .doOnSubscribe {
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(showLoadingDialog = true))
            }
            .subscribe(
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    // If the link has no token, this falls back to an empty string, so the
                    // delete-account link is still sent, with an empty sign_in_token value.
                    val signInToken = extractSignInTokenFromUrl(it) ?: ""
                    // The login comes from the session profile, which updateProfile may have
                    // refreshed, not from the profile held in ViewState.
                    val deleteAccountLink = "https://app.example/@${sessionManager.currentSessionInfo.profile.login}/settings/delete-account/password?sign_in_token=$signInToken"
                    sendEvent(Event.OpenDeleteAccountWindow(deleteAccountLink))
                },
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.ShowLinkRequestFailed(it))
                }
            )
        subscriptions.addSubscription(subscription)
    }

    fun onFamilySubscriptionSettingsClick() {
        // Unlike the other link handlers, this one is RxJava 2 and goes into disposables. Each
        // emitted item is cast to String before it is wrapped in the event.
        val disposable = getFamilySubscriptionSettingsLinkUsecase.execute()
            .doOnSubscribe {
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(showLoadingDialog = true))
            }.subscribe(
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.OpenFamilySubscriptionSettingsWindow(it as String))
                },
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.ShowLinkRequestFailed(it))
                }
            )
        disposables.addDisposable(disposable)
    }

    fun onMyDeviceSettingsClick() {
        // Follows the same pattern: raise the dialog, then either send the device settings link or
        // report the failure, lowering the dialog in both cases.
        val subscription = getDeviceSettingsLinkUsecase.loadDeviceSettingsLink()
            .doOnSubscribe {
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(showLoadingDialog = true))
            }
            .subscribe(
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.OpenMyDeviceSettings(it))
                },
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.ShowLinkRequestFailed(it))
                }
            )
        subscriptions.addSubscription(subscription)
    }

    fun onPromocodeClick() {
        // Sends the promo code link unchanged, whereas onDeleteAccountClick reads only its token.
        val subscription = getPromocodeLinkUsecase.getPromocodeLink()
            .doOnSubscribe {
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(showLoadingDialog = true))
            }
            .subscribe(
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.OpenPromocodeWindow(it))
                },
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.ShowLinkRequestFailed(it))
                }
            )
        subscriptions.addSubscription(subscription)
    }

    /**
     * Chains three steps: read the Play purchase history, sync those purchases, then refresh
     * subscriptions. The result is newPurchaseAdded OR subscriptionsUpdated: false and true give
     * true, true and false give true, and false and false give false. An error in any step skips
     * the remaining steps and is reported through ShowSubscriptionsRestoringFailed.
     */
    fun onRestoreSubscriptionClick() {
        val subscription = GooglePlayBillingHelper.queryPurchaseHistory()
            .doOnSubscribe {
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(showLoadingDialog = true))
            }
            .flatMap<Boolean> { purchases ->
                syncPurchasesUsecase.syncPurchases(purchases, true)
            }
            .flatMap { newPurchaseAdded ->
                subscriptionManager.tryToUpdateSubscriptions()
                    .map { subscriptionsUpdated ->
                        if (!subscriptionsUpdated) {
                            newPurchaseAdded
                        } else {
                            true
                        }
                    }
            }
            .subscribe(
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.ShowSubscriptionsRestored(it))
                },
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.ShowSubscriptionsRestoringFailed(it))
                }
            )
        subscriptions.addSubscription(subscription)
    }

    fun onSubscriptionSettingsClick() {
        // With no unexpired subscription, no request is made; the method clears any loading dialog
        // and shows a toast from a fixed string resource id instead.
        if (!subscriptionManager.hasNotExpiredSubscriptions()) {
            val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(viewState.copy(showLoadingDialog = false))
            sendEvent(Event.ShowToast(2132019130))
            return
        }
        // This runs only when an unexpired subscription exists, and the fetched link is sent to
        // the view as a settings window event.
        val subscription = getSubscriptionSettingsLinkUsecase.loadSettingsLink()
            .doOnSubscribe {
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(showLoadingDialog = true))
            }
            .subscribe(
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.OpenSubscriptionSettingsWindow(it))
                },
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                    sendEvent(Event.ShowLinkRequestFailed(it))
                }
            )
        subscriptions.addSubscription(subscription)
    }

    fun onActivityResult(requestCode: Int?) {
        // Only this request code re-runs onSubscriptionSettingsClick, so both the expiry check and
        // the link fetch happen again; null and any other code are ignored.
        if (requestCode == 1502) {
            onSubscriptionSettingsClick()
        }
    }

    fun refreshLibraryLanguage() {
        // The language name is read only in init and here, so the view must call this for
        // ViewState to pick up a language changed elsewhere.
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(viewState.copy(libraryLanguageName = getLibraryLanguageName()))
    }

    /**
     * Logs the profile into Intercom under its id converted to a string, with the name and email
     * as attributes. Both callbacks are empty, so a failed login changes no state and sends no
     * event. A null profile skips the call entirely.
     */
    private fun setupIntercom(profile: UserProfile?) {
        if (profile == null) return
        val userId = "" + profile.id
        val userAttributesBuilder = UserAttributes.Builder().withUserId(userId).withName(profile.name)
        userAttributesBuilder.withEmail(profile.info.email)
        val registration = Registration.create().withUserId("" + profile.id).withUserAttributes(userAttributesBuilder.build())
        val intercom = Intercom.client()
        intercom.loginIdentifiedUser(registration, object : IntercomStatusCallback {
            override fun onSuccess() {}

            override fun onFailure(intercomError: IntercomError) {}
        })
    }

    /**
     * Writes the fetched profile into the session first, then into ViewState and Intercom, so
     * later session reads such as the delete-account login see the new data. On error it only
     * lowers the dialog, and the old profile stays in place. It is called from init after
     * setViewState, which its doOnSubscribe needs.
     */
    private fun updateProfile() {
        val subscription = getUsersUsecase.getProfile()
            .doOnSubscribe {
                val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(viewState.copy(showLoadingDialog = true))
            }
            .subscribe(
                { profile ->
                    sessionManager.updateSession { currentSessionInfo -> currentSessionInfo.copy(profile = profile) }
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false, profile = profile))
                    setupIntercom(profile)
                },
                {
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(viewState.copy(showLoadingDialog = false))
                }
            )
        subscriptions.addSubscription(subscription)
    }

    /**
     * Takes the text after the first '?', or the whole string if there is none, splits it on '&'
     * and returns what follows '=' in the first part that starts with sign_in_token. For example,
     * a?x=1&sign_in_token=abc gives abc, and a string with no such part gives null. A matching
     * part with no '=' is returned whole, because substringAfter returns its input when the
     * delimiter is missing.
     */
    private fun extractSignInTokenFromUrl(url: String): String? {
        val prefix = "sign_in_token"
        val queryParameters = url.substringAfter('?')
        queryParameters.split('&').forEach {
            if (it.startsWith(prefix)) {
                return it.substringAfter('=')
            }
        }
        return null
    }

    private fun getLibraryLanguageName(): String {
        return ProfileInfoManager.getLanguageName()
    }

    /**
     * This has a getter and no backing field, so init can read it even though it is declared
     * below, and every read checks the current subscription state again.
     */
    private val isSubscriptionManageable: Boolean
        get() = !subscriptionManager.hasActiveSubscription()
}
