/*
 * Defines the contract for reader views: SimpleNavigable navigation, a stream of scroll positions,
 * touch forwarding and release of resources.
 */
package com.lanvivan.reader.book.feature.rendering.view

import android.view.MotionEvent
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.navigation.SimpleNavigable
import io.reactivex.Flowable

interface BookReaderView : SimpleNavigable {

    fun observeScrollChanges(): Flowable<ScrollChangedInfo>

    fun dispatchTouchEvent(event: MotionEvent): Boolean

    fun release()

    /**
     * One scroll report. In the scrolling view, isConfirmed is true only when the web view's
     * scroll state is idle.
     */
    data class ScrollChangedInfo(
        val scrollX: Int,
        val scrollY: Int,
        val isConfirmed: Boolean,
        val isOverscroll: Boolean,
        val navigationMode: BookReaderSettings.NavigationMode
    )
}
