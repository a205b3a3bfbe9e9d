package com.lanvivan.reader.book.webview.request

/**
 * JS fixCfiAndRenderMarkers [SimpleJsRequest] implementation.
 *
 * @param [cfis] [List] of [String] containing CFIs for bookmarks.
 * @param [texts] [List] of [String] containing text corresponding to provided CFIs.
 *
 * @see SimpleJsRequest
 *
 * */
class FixCfiAndRenderMarkersRequest(cfis: List<String>, texts: List<String>) :
    SimpleJsRequest("fixCfiAndRenderMarkers") {

    /**
     * Both lists go through the Collection overload and become JSON arrays, so their strings are
     * escaped by Gson.
     */
    init {
        builder.put("cfis", cfis)
        builder.put("texts", texts)
    }
}
