/*
 * Records reading spans for one book. On each confirmed full progress fragment that differs from
 * the previous one, it turns both fragments into per-item ranges. Their difference goes to the
 * reading use case as readings. Every save subscription is kept in one composite, so release can
 * end all of them together.
 */
package com.lanvivan.app.reader.tracker

import com.lanvivan.common.addSubscription
import com.lanvivan.domain.usecase.book.SaveReadingUsecase
import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.tracking.ProgressTracker
import com.lanvivan.utils.getDifferenceReadings
import com.lanvivan.utils.toInItemProgressFragments
import rx.subscriptions.CompositeSubscription
import java.util.Date

class SaveReadingHandler(
    private val bookUuid: String,
    private val saveReadingUseCase: SaveReadingUsecase,
    private val createReadingUuid: (() -> String)? = null,
    private val createReadingDate: (() -> Date)? = null
) : ProgressTracker.ProgressHandler {

    /**
     * Holds the previous fragment so each event only reports what was read since the last one.
     */
    private var lastProgressFragment: BookProgressChanges.ProgressFragment.FullProgressFragment? = null

    private val subscriptions = CompositeSubscription()

    override fun onProgress(progressFragment: BookProgressChanges.ProgressFragment, info: ProgressTracker.ProgressHandler.Info) {
        // Equality with the last fragment filters out repeated events, so unchanged progress saves
        // nothing.
        if (info.isConfirmed && progressFragment is BookProgressChanges.ProgressFragment.FullProgressFragment && lastProgressFragment != progressFragment) {
            // The old value is captured before overwriting, because the difference below needs
            // both fragments.
            val prevProgressFragment = lastProgressFragment
            lastProgressFragment = progressFragment
            val inItemProgressRanges = progressFragment.toInItemProgressFragments()
            // On the first event the previous fragment is null and the extension is called on that
            // null receiver.
            val prevInItemProgressRanges = prevProgressFragment.toInItemProgressFragments()
            // The optional uuid and date factories are passed through unchanged.
            val readings = getDifferenceReadings(inItemProgressRanges, prevInItemProgressRanges, bookUuid, createReadingUuid, createReadingDate)
            subscriptions.addSubscription(
                saveReadingUseCase
                    .execute(readings)
                    .subscribe()
            )
        }
    }

    override fun release() {
        // CompositeSubscription.clear unsubscribes every pending save but leaves the composite
        // usable, so later events can still add new saves.
        subscriptions.clear()
    }
}
