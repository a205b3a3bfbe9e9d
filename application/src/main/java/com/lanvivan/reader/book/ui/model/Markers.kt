/*
 * Maps each Double progress key to the set of Marker objects stored under it.
 */
package com.lanvivan.reader.book.ui.model

import com.lanvivan.reader.book.model.marker.Marker

class Markers(val progressToMarkers: Map<Double, Set<Marker>>) {

    companion object {
        private val EMPTY = Markers(progressToMarkers = mapOf())
    }

}
