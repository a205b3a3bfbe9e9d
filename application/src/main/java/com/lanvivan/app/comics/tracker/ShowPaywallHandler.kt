/*
 * Shows the paywall at most once per handler instance. It fires on the first confirmed page change
 * that lands on the last page of a preview the user cannot access, unless that page is the launch
 * page.
 */
package com.lanvivan.app.comics.tracker

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.reader.comics.feature.tracking.PositionTracker

class ShowPaywallHandler(
    private val subscriptionManager: SubscriptionManager,
    private val getComicbookFunc: () -> Comicbook?,
    private val showPaywallAction: () -> Unit
) : PositionTracker.PositionHandler {

    /**
     * Set before the action runs and never reset, so later qualifying pages do nothing.
     */
    private var paywallShown = false

    override fun onPageChanged(page: Int, info: PositionTracker.PositionHandler.Info) {
        if (info.isConfirmed) {
            getComicbookFunc()?.let {
                // All five conditions must hold, so reaching the last preview page of a comicbook
                // the user can access shows nothing.
                if (
                    !subscriptionManager.hasAccessTo(it)
                    && !paywallShown
                    && !info.isLaunchPage
                    && info.isPreview
                    && info.isLastPage
                ) {
                    paywallShown = true
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "ShowPaywallHandler", "handle(): show paywall (page = $page)", null)
                    }
                    showPaywallAction.invoke()
                }
            }
        }
    }

    companion object
}
