/*
 * Chooses how the user pays for the selected plans and starts the matching payment screen. route
 * finds one card plan and one Google Play plan in the list. Depending on whether billing is ready
 * and on a feature toggle, it then starts card payment, starts Google Play payment, or lets the
 * user choose in a bottom sheet. Card payment opens either a web view or a native screen,
 * depending on a second toggle, and anonymous users are sent through login first. A case that
 * starts nothing, or a plan with the wrong payment system, only logs a warning.
 */
package com.lanvivan.app.subscription

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.views.BottomSheetBuilder
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.payment.PaymentSystemType
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.repository.FeaturesRepository
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.utils.findCardPlan
import com.lanvivan.utils.findGooglePlan
import com.lanvivan.utils.extensions.showSubscribeMethod
import javax.inject.Inject

class PaymentMethodRouter @Inject constructor(
        private val featureToggle: GetFeatureToggleUsecase) {

    companion object {

        /**
         * Request code for the payment screen; it is also passed to login together with the
         * payment intent.
         */
        private const val REQUEST_CODE_BUY = 10135
        private const val REQUEST_CODE_LOGIN = 10121
    }

    fun route(context: Context,
              selectedPlans: List<Plan>,
              fromMode: PaywallInfo.FromMode,
              isAnonymous: Boolean = false,
              trackPlanSelected: ((Plan) -> Unit)? = null) {
        val cardPlan = selectedPlans.findCardPlan()
        val googlePlayPlan = selectedPlans.findGooglePlan()
        // When billing is not ready, only card payment can start; with no card plan, nothing
        // starts and a warning is logged.
        if (!GooglePlayBillingHelper.isBillingReady) {
            if (cardPlan != null) {
                trackPlanSelected?.invoke(cardPlan)
                startCardPayment(context, cardPlan, fromMode, isAnonymous)
            } else {
                val logger = Logger
                val priority = Logger.Priority.WARNING
                // Logs only when WARNING meets the logger's minimum priority; the same check
                // guards every warning below.
                if (priority >= logger.minPriority) {
                    logger.log(priority, "PaymentMethodRouter", "route(): there are no card plans and google play isn't available on device", null)
                }
            }
            return
        }
        // This branch is entered when a card plan exists and the Google-Play-only toggle is off,
        // or when there is no Google Play plan. For example, with both plans and the toggle off,
        // the user chooses in a bottom sheet; with both plans and the toggle on, the else branch
        // goes straight to Google Play.
        if ((cardPlan != null && !featureToggle.isFeatureEnabled(FeaturesRepository.FeatureTogglesConfig.SHOW_ONLY_GOOGLE_PLAY_PAYMENT_METHOD)) || googlePlayPlan == null) {
            if (cardPlan != null && googlePlayPlan == null) {
                trackPlanSelected?.invoke(cardPlan)
                startCardPayment(context, cardPlan, fromMode, isAnonymous)
                val logger = Logger
                val priority = Logger.Priority.WARNING
                if (priority >= logger.minPriority) {
                    logger.log(priority, "PaymentMethodRouter", "route(): google play plan not found", null)
                }
            } else if (cardPlan != null || googlePlayPlan != null) {
                // Reaching this line needs both plans: a card-only list took the first case, and
                // an empty result fails this condition.
                showSubscribeMethod(context, cardPlan!!, googlePlayPlan!!, fromMode, isAnonymous, trackPlanSelected)
            } else {
                val logger = Logger
                val priority = Logger.Priority.WARNING
                if (priority >= logger.minPriority) {
                    logger.log(priority, "PaymentMethodRouter", "route(): card and google play plan not found", null)
                }
            }
        } else {
            // Reached when a Google Play plan exists and there is either no card plan or the
            // toggle limits payment to Google Play; the warning is logged in both cases.
            trackPlanSelected?.invoke(googlePlayPlan)
            startGooglePlayPayment(context, googlePlayPlan, fromMode)
            val logger = Logger
            val priority = Logger.Priority.WARNING
            if (priority >= logger.minPriority) {
                logger.log(priority, "PaymentMethodRouter", "route(): card plan not found", null)
            }
        }
    }

    private fun isCardWebViewEnabled(): Boolean = featureToggle.isFeatureEnabled(FeaturesRepository.FeatureTogglesConfig.STRIPE_PAYMENT_WEB_VIEW_ENABLED)

    private fun showSubscribeMethod(context: Context,
                                    cardPlan: Plan,
                                    googlePlayPlan: Plan,
                                    fromMode: PaywallInfo.FromMode,
                                    isAnonymous: Boolean,
                                    trackPlanSelected: ((Plan) -> Unit)?) {
        // The first two callbacks start card payment and Google Play payment with the plans fixed
        // here; the third passes the plan the user picked to trackPlanSelected, if one is given.
        BottomSheetBuilder(context).showSubscribeMethod(
            listOf(cardPlan, googlePlayPlan),
            { startCardPayment(context, cardPlan, fromMode, isAnonymous) },
            { startGooglePlayPayment(context, googlePlayPlan, fromMode) },
            { trackPlanSelected?.invoke(it) }
        )
    }

    private fun createCardIntent(context: Context,
                                   cardPlan: Plan,
                                   fromMode: PaywallInfo.FromMode,
                                   isAnonymous: Boolean): Intent {
        // Only the native card screen receives isAnonymous, as its flag for checking the trial
        // explicitly; the web view builder gets only the plan and the mode.
        return if (isCardWebViewEnabled()) {
            CardPaymentWebViewActivity.IntentBuilder(context)
                .withCardPlan(cardPlan)
                .withFromMode(fromMode)
                .buildIntent()
        } else
            CardPaymentActivity.IntentBuilder(context)
                .withCardPlan(cardPlan)
                .withFromMode(fromMode)
                .withCheckTrialExplicitly(isAnonymous)
                .buildIntent()
    }

    private fun startCardPayment(context: Context, cardPlan: Plan, fromMode: PaywallInfo.FromMode, isAnonymous: Boolean) {
        if (cardPlan.system.isCard()) {
            val intent = createCardIntent(context, cardPlan, fromMode, isAnonymous)
            // An anonymous user goes to login first, with the payment intent and REQUEST_CODE_BUY
            // handed on. Otherwise payment starts directly, and only when the context is an
            // Activity.
            if (isAnonymous)
                LoginOrRegisterActivity.IntentBuilder(context)
                    .withNextIntent(intent, REQUEST_CODE_BUY)
                    .withSource("login_trial")
                    .startForResult(REQUEST_CODE_LOGIN)
            else
                (context as? Activity)?.startActivityForResult(intent, REQUEST_CODE_BUY)
        } else {
            val logger = Logger
            val priority = Logger.Priority.WARNING
            if (priority >= logger.minPriority) {
                logger.log(priority, "PaymentMethodRouter", "startCardPayment(): wrong plan type, ${cardPlan.system}", null)
            }
        }
    }

    private fun startGooglePlayPayment(context: Context, googlePlayPlan: Plan, fromMode: PaywallInfo.FromMode) {
        // Starts only for a GOOGLE_PLAY plan, with the result expected under REQUEST_CODE_BUY.
        if (googlePlayPlan.system == PaymentSystemType.GOOGLE_PLAY) {
            GooglePlayPaymentActivity.IntentBuilder(context)
                .withPlan(googlePlayPlan)
                .withFromMode(fromMode)
                .startForResult(REQUEST_CODE_BUY)
        } else {
            val logger = Logger
            val priority = Logger.Priority.WARNING
            if (priority >= logger.minPriority) {
                logger.log(priority, "PaymentMethodRouter", "startGooglePlayPayment(): wrong plan type, ${googlePlayPlan.system}", null)
            }
        }
    }
}
