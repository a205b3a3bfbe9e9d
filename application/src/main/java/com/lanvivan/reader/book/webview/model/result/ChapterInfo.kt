package com.lanvivan.reader.book.webview.model.result

/**
 * A chapter the page script reports as rendered: its anchor [id] (none for an item's start) in
 * item [itemId].
 */
interface ChapterInfo {
    val id: String?
    val itemId: String

    /**
     * An item without chapters is reported by its start alone, with no anchor.
     */
    val isItemContainsNoChapters: Boolean
        get() = id == null
}
