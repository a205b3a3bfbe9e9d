/*
 * Caches a chunk's markers in one copy-on-write list, each with its on-screen rectangles and the
 * uuid it started with. Entries are found by CFI for lookup, removal and update, by point for hit
 * testing, and by uuid for replacement.
 */
package com.lanvivan.reader.book.feature.marker

import android.graphics.Point
import android.graphics.Rect
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.webview.contains
import com.lanvivan.reader.book.webview.model.result.MarkersResult
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Кеш маркеров для чанков.
 * Все маркеры лежат в одном списке.
 */
class ChunkMarkersCache {
    /**
     * Copy-on-write, so iteration works on a snapshot while other threads write, and each write
     * copies the array.
     */
    private val markers = CopyOnWriteArrayList<WorkingMarker>()

    fun clear() {
        markers.clear()
    }

    private fun findWorkingMarker(cfi: String): WorkingMarker? {
        return markers.find { it.marker.cfi == cfi }
    }

    fun findMarkerByCfi(cfi: String): Marker? {
        return findWorkingMarker(cfi)?.marker
    }

    fun findMarkerAt(point: Point): Pair<Marker, List<Rect>>? =
        markers.find {
            // With overlapping markers, the earliest entry in the list wins.
            it.rects.any { rect -> rect.contains(point) }
        }?.let {
            it.marker to it.rects
        }

    fun getAllMarkers(): List<Pair<Marker, List<Rect>>> {
        return markers.map { it.marker to it.rects }
    }

    fun addMarker(marker: Marker, position: MarkersResult.MarkerPosition) {
        // A repeated CFI is ignored and keeps its old rects.
        if (findWorkingMarker(marker.cfi) == null) {
            markers.add(WorkingMarker(marker.uuid, marker, position.rects))
        }
    }

    fun setMarkers(markers: List<Pair<Marker, MarkersResult.MarkerPosition>>) {
        // Unlike addMarker, this keeps duplicate CFIs from the input.
        this.markers.clear()
        this.markers.addAll(
                markers.map { (marker, position) ->
                    WorkingMarker(marker.uuid, marker, position.rects)
                }
        )
    }

    fun removeMarker(cfi: String) {
        findWorkingMarker(cfi)?.let {
            markers.remove(it)
        }
    }

    /**
     * Находим в кеше WorkingMarker по uuid оригинального маркера или по uuid текущего маркера
     * и задаём ему новый маркер, сохраняя uuid оригинального.
     */
    fun replaceMarker(old: Marker, new: Marker) {
        // Matching on the original uuid finds an entry even after its marker was already replaced.
        val oldWm = markers.find { old.uuid == it.originalMarkerUuid || old.uuid == it.marker.uuid }
        if (oldWm != null) {
            val oldWmIndex = markers.indexOf(oldWm)
            // The rects are kept and only the marker changes.
            markers[oldWmIndex] = oldWm.copy(marker = new)
        }
    }

    fun updateMarker(oldCfi: String, marker: Marker, position: MarkersResult.MarkerPosition) {
        val oldWm = findWorkingMarker(oldCfi)
        if (oldWm != null) {
            val markerIndex = markers.indexOf(oldWm)
            // Keeps the original uuid but takes the new rects, so a later replaceMarker with the
            // first uuid still matches.
            markers[markerIndex] = WorkingMarker(oldWm.originalMarkerUuid, marker, position.rects)
        }
    }

    companion object

    /**
     * WorkingMarker - это обёртка над обычным маркером, которая хранит uuid "оригинального" маркера.
     */
    private data class WorkingMarker(
            /**
             * uuid "оригинального" маркера
             */
            val originalMarkerUuid: String,
            val marker: Marker,
            val rects: List<Rect>
    )
}
