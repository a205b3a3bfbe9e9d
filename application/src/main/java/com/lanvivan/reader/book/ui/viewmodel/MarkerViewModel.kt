/*
 * Contract for publishing a set of markers, clearing them and observing the resulting stream.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.reader.book.feature.marker.model.Markers
import io.reactivex.Flowable

interface MarkerViewModel {
    fun observeMarkers(): Flowable<*>
    fun clearMarkers()
    fun setMarkers(markers: Markers)
}
