package com.lanvivan.reader.book.webview.request

/**
 * A call into the page's reader script; [asString] is the JavaScript the web view evaluates.
 */
interface JsRequest {
    fun asString(): String
}
