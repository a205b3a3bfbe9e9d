/*
 * ContextMenuAction is a closed set of context-menu actions. Each one states through usesMarker
 * whether it acts on a marker. Parameterless actions are singletons, and the data classes carry a
 * color or access-level options compared by value.
 */
package com.lanvivan.reader.book.ui.page.contextmenu

import com.lanvivan.reader.book.ui.page.UiColor

sealed class ContextMenuAction(val usesMarker: Boolean) {
    object Copy : ContextMenuAction(false)
    object Note : ContextMenuAction(true)
    object Error : ContextMenuAction(false)
    object Share : ContextMenuAction(true)
    data class Quote(
        val color: UiColor,
    ) : ContextMenuAction(true)
    object Delete : ContextMenuAction(true)
    object Translate : ContextMenuAction(false)

    /**
     * shouldShowResult defaults to true, so a caller must pass false explicitly to leave it off.
     */
    data class ChangeQuoteAccessLevel(
        val makeHidden: Boolean,
        val shouldShowResult: Boolean = true,
    ) : ContextMenuAction(true)

    data class PickColor(
        val color: UiColor,
    ) : ContextMenuAction(true)

    data class Update(
        val color: UiColor,
    ) : ContextMenuAction(true)
}
