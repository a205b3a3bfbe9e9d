/*
 * Relays each list passed to setElements to current subscribers through a PublishRelay, so late
 * subscribers miss earlier lists; a lagging subscriber gets every list buffered.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

internal class MediaElementsViewModelImpl : MediaElementsViewModel {

    private val elements = PublishRelay.create<List<*>>()

    override fun setElements(elements: List<*>) {
        this.elements.accept(elements)
    }

    override fun observeElements(): Flowable<List<*>> {
        return elements
            .toFlowable(BackpressureStrategy.BUFFER)
    }
}
