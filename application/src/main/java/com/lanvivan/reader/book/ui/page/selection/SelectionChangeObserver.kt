/*
 * Property delegate for AbsSelectionView.pageSelection: it starts empty and after each assignment
 * refreshes the owner only when equals reports the new selection differs.
 */
package com.lanvivan.reader.book.ui.page.selection

import com.lanvivan.reader.book.ui.page.PageSelection
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SelectionChangeObserver(
    private val owner: AbsSelectionView
) : ObservableProperty<PageSelection>(PageSelection.EMPTY) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: PageSelection,
        newValue: PageSelection
    ) {
        if (oldValue != newValue) {
            AbsSelectionView.refreshSelection(owner)
        }
    }
}
