package com.lanvivan.reader.book.webview.request

/**
 * JS showPage [SimpleJsRequest] implementation
 * to turn current page reader forward or backward
 *
 * @param next [Boolean] flag indicates page shift to next page
 * @param previous [Boolean] flag indicates page shift to previous page
 *
 * @see SimpleJsRequest
 *
 * */
class TurnPageRequest(next: Boolean, previous: Boolean) : SimpleJsRequest("showPage") {

    /**
     * Both flags are always sent, as 1 or 0. This uses the same JS function as ShowPageRequest.
     */
    init {
        builder.put("next", next)
        builder.put("previous", previous)
    }
}
