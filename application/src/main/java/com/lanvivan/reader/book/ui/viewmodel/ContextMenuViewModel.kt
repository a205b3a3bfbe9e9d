/*
 * Declares the context-menu contract: callers post a ContextMenuSelection and set the menu size as
 * a Point, then observe three Flowable streams of the types declared below.
 */
package com.lanvivan.reader.book.ui.viewmodel

import android.graphics.Point
import com.lanvivan.reader.book.ui.model.ContextMenuSelection
import com.lanvivan.reader.book.ui.page.contextmenu.ContextMenuAction
import io.reactivex.Flowable

interface ContextMenuViewModel {

    fun observeContextMenuSelection(): Flowable<ContextMenuAction>

    fun setContextMenuSize(size: Point)

    fun observeContextMenuDismiss(): Flowable<ContextMenuSelection>

    fun observeContextMenuActions(): Flowable<Point>

    fun postContextMenuSelection(contextMenuSelection : ContextMenuSelection)
}
