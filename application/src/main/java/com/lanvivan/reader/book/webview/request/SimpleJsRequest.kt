package com.lanvivan.reader.book.webview.request

/**
 * A request to call [functionName] of the page's reader script with the parameters put into
 * [builder].
 */
open class SimpleJsRequest(functionName: String) : JsRequest {

    protected val builder = JsRequestBuilder(functionName)

    override fun asString(): String = builder.build()
}
