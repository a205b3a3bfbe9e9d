package com.lanvivan.reader.book.webview.callback

/**
 * What the page script calls on the reader, each event with its JSON payload.
 */
interface JsCallback {
    fun onPageShown(jsonData: String)

    fun onRenderEnded(jsonData: String)
}
