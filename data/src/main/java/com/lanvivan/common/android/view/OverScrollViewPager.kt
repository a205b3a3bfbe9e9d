/*
 * A ViewPager that detects, on finger up, a horizontal swipe that goes past the touch slop while
 * already on the first or last layout page. It turns that layout edge into a model page through
 * the optional PagesMapper and reports START or END. downX is recorded in both touch passes. The
 * normal paging handling always runs as well.
 */
package com.lanvivan.common.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import com.lanvivan.common.android.PagesMapper
import kotlin.math.abs

/**
 * A ViewPager that reports a drag past its first or last layout page to an [OnOverScrollListener].
 * The pages mapper tells which layout edge holds the last model page.
 */
class OverScrollViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var overScrollListener: OnOverScrollListener? = null
    private var pagesMapper: PagesMapper? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f

    fun setOnOverScrollListener(listener: OnOverScrollListener?) {
        overScrollListener = listener
    }

    fun setPagesMapper(mapper: PagesMapper?) {
        pagesMapper = mapper
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A child may consume the down, in which case onTouchEvent never sees it, so the start
        // point is kept here.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downX = ev.x
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_UP -> {
                val count = adapter?.count ?: 0
                val dx = ev.x - downX
                if (count > 0 && abs(dx) > touchSlop) {
                    val layoutEdge = when {
                        // A leftward swipe (dx < 0) on the last page pushes past the end, and a
                        // rightward swipe on page 0 pushes past the start.
                        dx < 0 && currentItem == count - 1 -> count - 1
                        dx > 0 && currentItem == 0 -> 0
                        else -> null
                    }
                    if (layoutEdge != null) {
                        // Without a mapper the layout index is taken as the model index.
                        val modelPage = pagesMapper?.layoutToModelPage(layoutEdge) ?: layoutEdge
                        // With count 3 and a mapper that maps layout 0 to model 2, a right swipe
                        // on the first layout page reports END. With a single page and no mapper,
                        // modelPage 0 equals count - 1, so only dx < 0 gives END and a right swipe
                        // gives START.
                        val direction = if (modelPage == count - 1 && (count > 1 || pagesMapper != null || dx < 0)) {
                            OnOverScrollListener.Direction.END
                        } else {
                            OnOverScrollListener.Direction.START
                        }
                        overScrollListener?.onOverScroll(direction)
                    }
                }
            }
        }
        // The event always reaches the ViewPager as well, so paging and flings work as usual.
        return super.onTouchEvent(ev)
    }
}
