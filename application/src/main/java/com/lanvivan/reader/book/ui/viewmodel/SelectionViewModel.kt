/*
 * Contract for pushing selectors and a selection, and for clearing both to empty values.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.reader.book.feature.selection.model.Selection
import com.lanvivan.reader.book.feature.selection.model.Selectors

interface SelectionViewModel {

    fun setSelectors(selectors: Selectors)

    fun clearSelection()

    fun setSelection(selection: Selection)

}
