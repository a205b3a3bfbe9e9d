package com.lanvivan.reader.book.webview.request

import com.lanvivan.reader.book.webview.model.JsPoint
import java.util.Locale

/**
 * JS createSelection [SimpleJsRequest] implementation.
 *
 * @param [startX] [Double] X-coordinate of a start selection point.
 * @param [startY] [Double] Y-coordinate of a start selection point.
 * @param [endX] [Double] X-coordinate of an end selection point.
 * @param [endY] [Double] Y-coordinate of an end selection point.
 * @param [granularity] [Granularity] granularity of the selection.
 * @param [maxSelectionLength] [Int] max selected text length.
 *
 * @see Granularity
 * @see SimpleJsRequest
 *
 * */
class SelectionRequest(
    startX: Double,
    startY: Double,
    endX: Double = startX,
    endY: Double = startY,
    granularity: Granularity = Granularity.WORD,
    maxSelectionLength: Int = DEFAULT_MAX_SELECTION_LENGTH
) : SimpleJsRequest("createSelection") {

    /**
     * Sent as the lowercased enum name, e.g. WORD becomes "word".
     */
    enum class Granularity {
        CHARACTER,
        WORD,
        PHRASE,
    }

    /**
     * With the default end point equal to the start, the request describes a single point.
     * maxChars defaults to 3000.
     */
    init {
        builder.apply {
            put("maxChars", maxSelectionLength)
            put("startPoint", JsPoint(startX, startY))
            put("endPoint", JsPoint(endX, endY))
            // Locale.ROOT keeps the lowercasing the same whatever the device locale.
            put("granularity", granularity.name.lowercase(Locale.ROOT))
        }
    }

    private companion object {
        private const val DEFAULT_MAX_SELECTION_LENGTH = 3000
    }
}
