/*
 * Drives the welcome/login screen. init stores the SIM country and seeds an empty view state, then
 * publishes the detected partners and builds login buttons for them. It repeats that for every
 * later PartnersNotifier emission and loads the welcome screen for the device language. Every
 * update copies the latest view state snapshot, so the initial setViewState must come before
 * anything that reads it. Async callbacks throw IllegalStateException if no state exists yet.
 * Featured-product and welcome-screen results can arrive in any order, and each replaces only its
 * own fields.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.partner.Partner
import com.lanvivan.auth.partner.PartnersDetector
import com.lanvivan.auth.partner.PartnersNotifier
import com.lanvivan.auth.partner.toPartnerType
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.nullIfEmptyCollection
import com.lanvivan.common.nullIfEmptyString
import com.lanvivan.common.plusAssign
import com.lanvivan.domain.model.FeatureProduct
import com.lanvivan.domain.model.WelcomeScreen
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.repository.FeaturesRepository
import com.lanvivan.domain.usecase.auth.GetWelcomeScreenUsecase
import com.lanvivan.domain.usecase.auth.PartnerInfoUsecase
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.payment.GetFeatureProductUsecase
import io.reactivex.rxkotlin.plusAssign
import java.util.Locale
import javax.inject.Inject

class WelcomeLoginPresenter @Inject constructor(
    private val partnerInfoUsecase: dagger.Lazy<PartnerInfoUsecase>,
    private val getFeatureProductUsecase: GetFeatureProductUsecase,
    private val getFeatureToggleUsecase: dagger.Lazy<GetFeatureToggleUsecase>,
    private val getWelcomeScreenUsecase: GetWelcomeScreenUsecase,
) : BasePresenter<WelcomeLoginPresenter.ViewState, WelcomeLoginPresenter.Event>("WelcomeLoginPresenter") {

    /**
     * Set by init; null until init runs.
     */
    private var simCountry: String? = null

    //region common
    companion object

    fun init(simCountry: String) {
        this.simCountry = simCountry
        // Must run before applyPartners, which reads the snapshot without a fallback. The screen
        // starts with no loading dialog, no partner and no buttons.
        setViewState(ViewState(false, null, emptyList(), welcomeScreen = null, showOfflineWelcomeScreen = false))

        val partners = PartnersDetector.determinedPartners
        // partnerInfo is set synchronously here, while the button list is filled later by the
        // featured-product request.
        applyPartners(PartnersDetector.determinedPartners)
        initLoginButtons(partners)

        // Each emission repeats the partner and button setup, so every emission adds new cache and
        // featured-product subscriptions to subscriptions.
        subscriptions += PartnersNotifier.observe()
            .subscribe { partners ->
                TAG?.let { tag ->
                    val priority = Logger.Priority.DEBUG
                    // Logging is skipped unless DEBUG meets the logger's current minimum priority.
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, tag, "New partners from PartnersNotifier: determinedPartners = $partners", null)
                    }
                }
                applyPartners(partners)
                initLoginButtons(partners)
            }

        // A default locale with an empty language code falls back to English, so "" becomes "en".
        val usedLanguage: String = Locale.getDefault().language.nullIfEmptyString() ?: Locale.ENGLISH.language

        disposables += getWelcomeScreenUsecase.loadWelcomeScreen(usedLanguage)
            .subscribe(
                { screen ->
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // Only welcomeScreen changes, so partner and button fields set meanwhile by
                    // other callbacks are kept.
                    setViewState(state.copy(welcomeScreen = screen))
                },
                { e ->
                    TAG?.let { tag ->
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, tag, "getWelcomeScreen()", e)
                        }
                    }
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    // On failure welcomeScreen is left as it was; the state records the language
                    // that was requested and switches to the offline welcome screen.
                    setViewState(
                        state.copy(
                            language = usedLanguage,
                            showOfflineWelcomeScreen = true
                        )
                    )
                }
            )
    }
    //endregion

    //region Server request
    private fun applyPartners(determinedPartners: List<Partner>) {
        // Caching is fire-and-forget and does not wait before the state update below.
        preloadPartnerInfo(determinedPartners)

        // The first detected partner becomes partnerInfo; an empty list clears it to null.
        setViewState(
            viewStateSnapshot().copy(
                partnerInfo = determinedPartners.firstOrNull()
            )
        )
    }

    private fun preloadPartnerInfo(partners: List<Partner>) {
        for (partner in partners) {
            // onErrorComplete turns a failed cache request into plain completion, so one partner's
            // failure leaves the others and the screen unaffected. A partner listed twice is
            // requested twice.
            subscriptions += partnerInfoUsecase
                .get()
                .cacheLoginTexts(partner.toPartnerType())
                .onErrorComplete()
                .subscribe()
        }
    }

    private fun initLoginButtons(partners: List<Partner>) {
        val partner = partners.firstOrNull()
        val partnerType = partner?.toPartnerType()
        // Only the first partner decides this. For example, MTN_GHANA with SHOW_GHANA_MTN_BUTTON
        // off gives true, so no request is made and the button list stays as it was. A null
        // partner type falls to the else branch and continues.
        val skipFeaturedProduct = when (partnerType) {
            PartnerType.MTN_GHANA -> !getFeatureToggleUsecase.get()
                .isFeatureEnabled(FeaturesRepository.FeatureTogglesConfig.SHOW_GHANA_MTN_BUTTON)
            PartnerType.YETTEL_HUNGARY -> !getFeatureToggleUsecase.get()
                .isFeatureEnabled(FeaturesRepository.FeatureTogglesConfig.YETTEL_HUNGARY)
            else -> false
        }
        if (skipFeaturedProduct) {
            return
        }

        // On success the loading dialog is hidden and buttons are rebuilt with the product. On
        // error the same state is built without it.
        subscriptions += getFeatureProductUsecase
            .getFeatureProduct()
            .subscribe(
                { product ->
                    val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(
                        state.copy(
                            showLoadingDialog = false,
                            partnerInfo = partner,
                            loginButtons = createLoginButtons(partners, product)
                        )
                    )
                },
                { handleFeaturedProductError(partner = partner, partners = partners, it) }
            )
    }

    /**
     * The fallback still publishes partner buttons, so login stays available when the featured
     * product cannot be loaded.
     */
    private fun handleFeaturedProductError(partner: Partner?, partners: List<Partner>, e: Throwable) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(
            state.copy(
                showLoadingDialog = false,
                partnerInfo = partner,
                loginButtons = createLoginButtons(partners)
            )
        )
        TAG?.let { tag ->
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, tag, "Error getting featured product, show login without it", e)
            }
        }
    }
    //endregion

    //region Helpers
    private fun createLoginButtons(
        partners: List<Partner>,
        featuredProduct: FeatureProduct? = null
    ): List<ViewState.Button> {
        // One toggle usecase instance serves every toggle check made while building this list.
        val usecase = getFeatureToggleUsecase.get()
        usecase.isFeatureEnabled(FeaturesRepository.FeatureTogglesConfig.SHOW_GHANA_MTN_BUTTON)
        // Visible buttons come first, then hidden ones, each group ordered by descending weight.
        // For example, visible A (weight 5) and B (weight 9) with hidden C (weight 3) give [B
        // true, A true, C false].
        val loginButtons = mutableListOf<ViewState.Button>()

        // Non-social partner buttons are shown initially, social ones are hidden
        with(PartnersDetector) { partners.filter { !it.ui.welcomeLoginButton.isHiddenByDefault }.filterPartners { usecase.isFeatureEnabled(it) } }
            .nullIfEmptyCollection()
            ?.sortedByDescending { partner -> partner.ui.welcomeLoginButton.weight }
            ?.map { partner -> ViewState.Button.PartnerButton(partner, true) }
            ?.let { loginButtons += it }
        // Hidden-by-default partners skip the feature-toggle filter applied to the visible group
        // above.
        partners
            .filter { it.ui.welcomeLoginButton.isHiddenByDefault }
            .nullIfEmptyCollection()
            ?.sortedByDescending { partner -> partner.ui.welcomeLoginButton.weight }
            ?.map { partner -> ViewState.Button.PartnerButton(partner, false) }
            ?.let { loginButtons += it }
        // Empty when no partners were given.
        return loginButtons
    }
    //endregion

    sealed class Event private constructor() : Presenter.Event {
        /**
         * error starts null and can only be assigned inside this class.
         */
        class ShowErrorToastEvent : Event() {
            var error: Throwable? = null
                private set
        }

        class ShowTermsOfService : Event() {
            val url: String? = null
        }
    }

    /**
     * language is written only on the welcome-screen failure path; otherwise it keeps its default
     * of null.
     */
    data class ViewState(
        val showLoadingDialog: Boolean,
        val partnerInfo: Partner?,
        val loginButtons: List<Button>,
        val language: String? = null,
        val welcomeScreen: WelcomeScreen?,
        val showOfflineWelcomeScreen: Boolean
    ) : Presenter.ViewState {

        /**
         * Prints only the first three fields; language, welcomeScreen and showOfflineWelcomeScreen
         * are left out.
         */
        override fun toString(): String =
            "ViewState(showLoadingDialog=$showLoadingDialog, partnerInfo=$partnerInfo, loginButtons=$loginButtons, )"

        /**
         * Subclasses override isInitialVisible, so reads go to their constructor value rather than
         * this base field.
         */
        sealed class Button(private val initialVisible: Boolean) {
            open val isInitialVisible: Boolean get() = initialVisible

            data class PartnerButton(
                val partner: Partner,
                override val isInitialVisible: Boolean
            ) : Button(isInitialVisible)

            /**
             * The false passed to Button only fills the base field; isInitialVisible still returns
             * this constructor's argument.
             */
            data class SocialButton(
                val socialNetworkType: SocialNetworkType,
                override val isInitialVisible: Boolean
            ) : Button(false)
        }
    }
}
