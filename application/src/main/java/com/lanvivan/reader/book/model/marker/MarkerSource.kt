package com.lanvivan.reader.book.model.marker

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Where the reader's markers are kept; the app hands in its own.
 */
interface MarkerSource {

    fun createMarker(marker: Marker): Single<Marker>

    fun updateMarker(updated: Marker): Single<Marker>

    fun deleteMarker(marker: Marker): Single<Marker>

    fun getMarkers(): Single<List<Marker>>

    /** Pairs of a changed marker's old and new state; the new one is null when it was removed. */
    fun observeMarkersUpdates(): Flowable<Pair<Marker, Marker?>>
}
