/*
 * Publishes selections and selectors through two PublishRelays, each exposed as a Flowable that
 * buffers every item for slow subscribers. A subscriber sees only the values pushed after it
 * subscribes.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.reader.book.feature.selection.model.Selection
import com.lanvivan.reader.book.feature.selection.model.Selectors
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

internal class SelectionViewModelImpl : SelectionViewModel {

    private val selectionRelay = PublishRelay.create<Selection>()
    private val selectorsRelay = PublishRelay.create<Selectors>()

    fun observeSelections(): Flowable<Selection> {
        return selectionRelay
            .toFlowable(BackpressureStrategy.BUFFER)
    }

    fun observeSelectors(): Flowable<Selectors> {
        return selectorsRelay
            .toFlowable(BackpressureStrategy.BUFFER)
    }

    override fun setSelectors(selectors: Selectors) {
        selectorsRelay.accept(selectors)
    }

    /**
     * Clearing emits an empty Selection and then a Selectors with both values null, rather than
     * ending the streams; a subscriber to both sees the selection reset first.
     */
    override fun clearSelection() {
        selectionRelay.accept(Selection(listOf()))
        selectorsRelay.accept(Selectors(null, null))
    }

    override fun setSelection(selection: Selection) {
        selectionRelay.accept(selection)
    }
}
