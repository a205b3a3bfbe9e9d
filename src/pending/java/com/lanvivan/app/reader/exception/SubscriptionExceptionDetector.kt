package com.lanvivan.app.reader.exception

import com.lanvivan.app.reader.paywall.PaywallManager
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingExceptionDetector
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingSession
import io.reactivex.Completable

class SubscriptionExceptionDetector(
    private val paywallManager: PaywallManager
) : PageLoadingExceptionDetector {

    /**
     * Each paywall mode from getPaywallToShow becomes a SubscriptionException error. Errors from
     * getPaywallToShow itself pass through unchanged.
     */
    override fun detect(progress: Double?, session: PageLoadingSession): Completable {
        return paywallManager.getPaywallToShow(progress)
            .flatMapCompletable {
                Completable.error(SubscriptionException(it))
            }
    }
}
