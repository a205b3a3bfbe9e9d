package com.lanvivan.app.reader.exception

import com.lanvivan.app.reader.paywall.PaywallManager
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingExceptionDetector
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingSession
import io.reactivex.Completable

internal class SubscriptionExceptionDetector(
    private val paywallManager: PaywallManager
) : PageLoadingExceptionDetector {

    /**
     * Each paywall mode from getPaywallFromModeToShow becomes a SubscriptionException error. Errors from
     * getPaywallFromModeToShow itself pass through unchanged.
     */
    override fun detect(progress: Double?, session: PageLoadingSession): Completable {
        return paywallManager.getPaywallFromModeToShow(progress)
            .flatMapCompletable {
                Completable.error(SubscriptionException(it))
            }
    }
}
