/*
 * Pushes Markers through a PublishRelay and exposes only each value's items list, buffering every
 * list for a slow subscriber; a subscriber sees only values pushed after it subscribes.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.reader.book.feature.marker.model.Markers
import com.lanvivan.reader.book.feature.marker.model.StyledRect
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

internal class MarkerViewModelImpl : MarkerViewModel {

    private val markers = PublishRelay.create<Markers>()

    override fun observeMarkers(): Flowable<List<StyledRect>> {
        return markers
            .map {
                it.items
            }
            .toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * Clearing emits Markers.createDefault() rather than completing the stream, so observers
     * receive its items as the new list.
     */
    override fun clearMarkers() {
        markers.accept(Markers.createDefault())
    }

    override fun setMarkers(markers: Markers) {
        this.markers.accept(markers)
    }
}
