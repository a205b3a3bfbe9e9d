package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Allows subscribe to changes in readable view
 */
internal class ScrollChangesViewModel : ViewScrollViewModel {
    /**
     * Null until the first publishScroll. Read and written only under lock.
     */
    private var scrollInfo: BookReaderView.ScrollChangedInfo? = null
    /**
     * Serialized so publishScroll calls from several threads reach subscribers one at a time.
     */
    private val scrollRelay: Relay<BookReaderView.ScrollChangedInfo> =
            PublishRelay.create<BookReaderView.ScrollChangedInfo>().toSerialized()
    private val lock = Any()

    /**
     * Stores and publishes changes of view scroll position
     * @param scrollChangedInfo a data object representing changes in view
     */
    fun publishScroll(scrollChangedInfo: BookReaderView.ScrollChangedInfo) {
        // The value is stored before it is emitted, so a subscriber calling getScrollInfo on
        // receipt sees this value or a newer one.
        storeInfo(scrollChangedInfo)
        scrollRelay.accept(scrollChangedInfo)
    }

    private fun storeInfo(value: BookReaderView.ScrollChangedInfo) {
        synchronized(lock) {
            this.scrollInfo = value
        }
    }

    /**
     * @return stored info about last view scroll changes
     */
    override fun getScrollInfo(): BookReaderView.ScrollChangedInfo? {
        return synchronized(lock) { scrollInfo }
    }

    /**
     * Allows subscribe to view scroll changes
     */
    override fun observeScrolls(): Flowable<BookReaderView.ScrollChangedInfo> {
        return scrollRelay.toFlowable(BackpressureStrategy.BUFFER)
    }
}
