/*
 * Decides whether the end-of-book-preview paywall should be shown for the current book.
 * getPaywallFromModeToShow takes the given progress or falls back to the saved one, asks
 * isInPreview whether reading is still allowed, and emits END_OF_BOOK_PREVIEW when it is not. The
 * mode is emitted at most once per PaywallManager instance; otherwise the Maybe completes empty.
 */
package com.lanvivan.app.reader.paywall

import com.lanvivan.app.reader.tracker.SaveBookProgressHandler
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.feature.FeatureAvailabilityHelper
import com.lanvivan.reader.book.BookReader
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class PaywallManager(
    private val getBook: () -> Book,
    private val subscriptionManager: SubscriptionManager
) {

    /**
     * Set by claimEndOfBookPreview and never cleared here, so a second claim on the same instance
     * always gets null.
     */
    private var previewShown = false

    // Returns END_OF_BOOK_PREVIEW only once, and only for a false flag
    private fun claimEndOfBookPreview(isProgressAvailable: Boolean): PaywallInfo.FromMode? {
        return if (previewShown || isProgressAvailable) {
            null
        } else {
            previewShown = true
            PaywallInfo.FromMode.END_OF_BOOK_PREVIEW
        }
    }

    fun getPaywallFromModeToShow(progress: Double?) = Single.fromCallable { getBook() }
        .flatMap { book ->
            val savedProgress = book.card?.progress
                ?: SaveBookProgressHandler.getCachedProgress(book.uuid)
            // Saved progress is a percentage and is scaled to a fraction, e.g. 45 becomes 0.45.
            isInPreview(progress ?: savedProgress?.let { it.toDouble() / 100 })
        }
        .flatMapMaybe { isProgressAvailable ->
            claimEndOfBookPreview(isProgressAvailable)
                ?.let { Maybe.just(it) }
                ?: Maybe.empty()
        }

    private fun isInPreview(progress: Double?): Single<Boolean> {
        return Single.fromCallable { getBook() }
            .flatMap { book: Book ->
                when {
                    // The feature flag picks which access check applies; when access is granted,
                    // reading is allowed whatever the progress.
                    if (FeatureAvailabilityHelper.instance.enabled)
                        subscriptionManager.hasAccessWithPaymentCard(book)
                    else
                        subscriptionManager.hasAccessTo(book)
                        -> Single.just(true)
                    // With no progress known, false is returned, which lets the paywall be
                    // claimed.
                    progress == null -> Single.just(false)
                    else -> rxSingle {
                        BookReader.requireInstance(book.uuid).document.itemStorage.getItems()
                            .any { item -> item.previewEnd?.let { progress in it } == true }
                    }
                }
            }
    }
}
