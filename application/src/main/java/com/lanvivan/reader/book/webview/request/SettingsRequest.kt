/*
 * Turns reader display settings into an applySettings request by copying each RequestParams field
 * into the inherited builder when the object is constructed.
 */
package com.lanvivan.reader.book.webview.request

class SettingsRequest(requestParams: RequestParams) : SimpleJsRequest("applySettings") {

    /**
     * Returns a fixed name, so printing the request never shows the settings values.
     */
    override fun toString(): String = "SettingsRequest"

    init {
        builder.apply {
            put("theme", requestParams.theme)
            put("fontFamily", requestParams.fontFamily)
            put("fontSize", requestParams.fontSize)
            put("lineHeight", requestParams.lineHeight)
            put("padding", requestParams.padding)
            put("justify", requestParams.justify)
            put("hyphenation", requestParams.hyphenation)
            // Sent under the key columns, not the field name columnsCount.
            put("columns", requestParams.columnsCount)
        }
    }

    data class RequestParams(
        val theme: Int,
        val fontFamily: Int,
        val fontSize: Int,
        val lineHeight: Int,
        val padding: Int,
        val justify: Boolean,
        val hyphenation: Boolean,
        val columnsCount: Int,
    )
}
