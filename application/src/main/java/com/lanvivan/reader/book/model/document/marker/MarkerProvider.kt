/*
 * Declares an RxJava contract for creating, reading, updating, removing and observing markers,
 * with most calls taking the blocks they concern.
 */
package com.lanvivan.reader.book.model.document.marker

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.marker.Marker
import io.reactivex.Flowable
import io.reactivex.Single

interface MarkerProvider {

    fun removeMarker(marker: Marker): Single<Marker>

    fun getMarkers(blocks: List<Block>): Single<List<Marker>>

    fun updateMarker(updated: Marker, blocks: List<Block>): Single<Marker>

    /**
     * Blocks come as a function, not a list, so an implementation can fetch them when needed.
     */
    fun observeMarkersUpdates(blocks: () -> List<Block>): Flowable<Pair<Marker, Marker?>>

    fun createMarker(marker: Marker, blocks: List<Block>): Single<Marker?>
}
