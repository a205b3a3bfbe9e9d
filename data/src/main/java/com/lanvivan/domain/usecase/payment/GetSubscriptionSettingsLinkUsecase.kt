/*
 * Builds a subscription-management URL for a plan from a settings link fetched through the payment
 * repository. loadSettingsLink supplies the raw link on the injected schedulers, and
 * getPaymentLink rewrites its path and query while keeping the link's protocol, host and port.
 */
package com.lanvivan.domain.usecase.payment

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import java.net.URL
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetSubscriptionSettingsLinkUsecase @Inject constructor(
        private val repository: PaymentRepository,
        private val subscriptionManager: SubscriptionManager,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getPaymentLink(plan: Plan): Single<String> = loadSettingsLink()
            .map { rawLink ->
                val url = URL(rawLink)
                // Yearly master plans with a premium trial are sent to the featured product page
                val featuredProduct = subscriptionManager.hasPremiumTrial()
                        && plan.duration == "1_year"
                        && plan.kind == "master"

                val isTrialPlan = plan.isTrial

                // A trial plan gets the same "featured-product" segment as the featured case;
                // otherwise the plan's kind becomes the segment.
                val subscriptionType = when {
                    featuredProduct -> "featured-product"
                    isTrialPlan -> "featured-product"
                    else -> plan.kind
                }
                val origin = if (isTrialPlan || featuredProduct) "&origin=in_app" else ""
                // Any duration other than "1_month" is sent as year.
                val duration = if (plan.duration == "1_month") "&duration=month" else "&duration=year"
                val path = "/subscription/$subscriptionType${if (plan.upgradeable && !plan.isTrial) "/upgrade" else ""}" +
                        "?${url.query}$origin$duration"
                // The raw link's own path and any fragment are dropped; only its query is carried
                // into the new path.
                URL(url.protocol, url.host, url.port, path, null).toString()
            }

    /**
     * Errors are logged and still passed on to the subscriber.
     */
    fun loadSettingsLink(): Single<String> = repository.subscriptionSettingsLink
            .observeOn(observeScheduler)
            .subscribeOn(subscribeScheduler)
            .doOnError { Logger.log(Logger.Priority.ERROR, TAG, null, it) }

    companion object {
        private const val TAG = "GetSubscriptionSettingsLinkUsecase"
    }
}
