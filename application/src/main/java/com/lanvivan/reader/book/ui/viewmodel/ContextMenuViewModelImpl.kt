/*
 * Keeps context menu selections, actions and sizes in three BehaviorRelays, so each replays its
 * latest value to a new subscriber. Each relay is exposed as a Flowable that keeps only the newest
 * item when a subscriber lags behind. Writers push values through the posting methods, and readers
 * observe the streams.
 */
package com.lanvivan.reader.book.ui.viewmodel

import android.graphics.Point
import com.lanvivan.reader.book.ui.model.ContextMenuSelection
import com.lanvivan.reader.book.ui.page.contextmenu.ContextMenuAction
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

internal class ContextMenuViewModelImpl : ContextMenuViewModel {

    private val selections = BehaviorRelay.create<ContextMenuSelection>()
    private val actions = BehaviorRelay.create<ContextMenuAction>()
    private val sizes = BehaviorRelay.create<Point>()

    override fun observeContextMenuDismiss(): Flowable<ContextMenuSelection> {
        return selections
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Streams the sizes passed to setContextMenuSize, on the caller's thread, because no observeOn
     * is applied here.
     */
    override fun observeContextMenuActions(): Flowable<Point> {
        return sizes
            .toFlowable(BackpressureStrategy.LATEST)
    }

    override fun postContextMenuSelection(contextMenuSelection: ContextMenuSelection) {
        selections.accept(contextMenuSelection)
    }

    override fun setContextMenuSize(size: Point) {
        sizes.accept(size)
    }

    fun sendAction(action: ContextMenuAction) {
        actions.accept(action)
    }

    /**
     * Streams the actions passed to sendAction, delivered on the main thread.
     */
    override fun observeContextMenuSelection(): Flowable<ContextMenuAction> {
        return actions
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())

    }
}
