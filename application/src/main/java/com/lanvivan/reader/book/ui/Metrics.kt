/*
 * A process-wide holder that forwards reader page and scroll metrics to the ReaderViewMetrics
 * passed to init, and keeps the screen density read in the same call. init must run before any
 * property is read, because both backing fields use Delegates.notNull, which throws
 * IllegalStateException while unset.
 */
package com.lanvivan.reader.book.ui

import android.content.Context
import kotlin.properties.Delegates

object Metrics : ReaderViewMetrics {
    private var metrics: ReaderViewMetrics by Delegates.notNull()
    var density by Delegates.notNull<Double>(); private set

    fun init(context: Context, readerViewMetrics: ReaderViewMetrics) {
        density = context.resources.displayMetrics.density.toDouble()
        metrics = readerViewMetrics
    }


    /**
     * Each getter reads the wrapped instance on every call, so the values follow it rather than
     * being a snapshot.
     */
    override val pageHeight: Int get() = metrics.pageHeight

    override val pageWidth: Int get() = metrics.pageWidth

    override val scrollX: Int get() = metrics.scrollX

    override val scrollY: Int get() = metrics.scrollY

    override val screenLocationX: Int get() = metrics.screenLocationX

    override val screenLocationY: Int get() = metrics.screenLocationY

    override val top: Int get() = metrics.top

    override fun toString(): String {
        return "Metrics(top = $top,\npageWidth = $pageWidth,\npageHeight = $pageHeight,\n" +
                "scrollX = $scrollX,\nscrollY = $scrollY,\n" +
                "screenLocationX = $screenLocationX,\nscreenLocationY = $screenLocationY,\n" +
                "density = $density)"
    }
}
