/*
 * Marker positions, each a list of Android Rect areas, with an empty-list placeholder.
 */
package com.lanvivan.reader.book.webview.model.result

import android.graphics.Rect

import com.google.gson.annotations.SerializedName

data class MarkersResult(
        @SerializedName("markers")
        val positions: List<MarkerPosition>
) {

    data class MarkerPosition(
            val rects: List<Rect>
    )

    companion object {
        val EMPTY = MarkersResult(emptyList())
    }
}
