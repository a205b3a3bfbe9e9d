package com.lanvivan.reader.book.webview.request

import com.lanvivan.reader.book.webview.model.JsPoint

/**
 * JS checkElement [SimpleJsRequest] implementation.
 *
 * @param [x] [Double] X-coordinate of a touch event.
 * @param [y] [Double] Y-coordinate of a touch event.
 *
 * @see SimpleJsRequest
 *
 * */
class CheckElementRequest(x: Double, y: Double) : SimpleJsRequest("checkElement") {

    /**
     * JsPoint is neither Boolean nor String, so Gson serializes it as JSON.
     */
    init {
        builder.put("point", JsPoint(x, y))
    }
}
