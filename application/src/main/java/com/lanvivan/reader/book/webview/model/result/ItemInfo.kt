package com.lanvivan.reader.book.webview.model.result

/**
 * An item the page script reports as rendered.
 */
interface ItemInfo {
    val itemId: String
}
