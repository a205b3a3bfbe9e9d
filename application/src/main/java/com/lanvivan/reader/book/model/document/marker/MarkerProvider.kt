package com.lanvivan.reader.book.model.document.marker

import com.lanvivan.reader.book.model.marker.Marker
import io.reactivex.Flowable
import io.reactivex.Single

interface MarkerProvider {

    fun addMarker(marker: Marker): Single<Marker>

    fun getMarkers(blocks: List<*>): Single<List<Marker>>

    fun updateMarker(updated: Marker, blocks: List<*>): Single<Marker>

    /**
     * Blocks come from a function, so each call can read the current list.
     */
    fun observeMarkers(blocks: () -> List<*>): Flowable<*>

    fun attachMarker(marker: Marker, blocks: List<*>): Single<List<*>>
}
