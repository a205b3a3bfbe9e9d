package com.lanvivan.reader.book.webview.request

/**
 * JS showPage [SimpleJsRequest] implementation
 * to display specified page number
 *
 * @param page the target page number to be shown.
 *
 * @see SimpleJsRequest
 *
 * */
class ShowPageRequest(page: Int) : SimpleJsRequest("showPage") {

    /**
     * The Int goes through Gson, so it is sent as a plain number.
     */
    init {
        builder.put("pageNumber", page)
    }
}
