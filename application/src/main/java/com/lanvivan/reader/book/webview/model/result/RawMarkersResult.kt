/*
 * Same marker layout as MarkersResult, but bounds are JsRectangle doubles instead of Android Rect.
 */
package com.lanvivan.reader.book.webview.model.result

import com.lanvivan.reader.book.webview.model.JsRectangle
import com.google.gson.annotations.SerializedName

data class RawMarkersResult(
    @SerializedName("markers")
    val positions: List<RawMarkerPosition>
) {

    data class RawMarkerPosition(
        val rects: List<JsRectangle>
    )

    companion object {
        val EMPTY = RawMarkersResult(emptyList())
    }
}
