package com.lanvivan.common.android.view

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import com.lanvivan.common.android.PagesMapper
import kotlin.math.abs

/**
 * A ViewPager that tells its OnOverScrollListener once per gesture when a drag goes past an end
 * of the pages. The pages mapper turns layout positions into model pages, so a reversed pager
 * still reports START before the first model page and END after the last one.
 */
class OverScrollViewPager(context: Context) : ViewPager(context) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var overScrollListener: OnOverScrollListener? = null
    private var pagesMapper: PagesMapper? = null
    private var downX = 0f
    private var reported = false

    fun setOnOverScrollListener(listener: OnOverScrollListener?) {
        overScrollListener = listener
    }

    fun setPagesMapper(mapper: PagesMapper?) {
        pagesMapper = mapper
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                reported = false
            }
            MotionEvent.ACTION_MOVE -> if (!reported) {
                overScrollDirection(ev.x - downX)?.let { direction ->
                    reported = true
                    overScrollListener?.onOverScroll(direction)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** A drag to the right (dx > 0) moves towards lower layout positions. */
    private fun overScrollDirection(dx: Float): OnOverScrollListener.Direction? {
        if (adapter == null || abs(dx) < touchSlop) return null
        val step = if (dx > 0) -1 else 1
        if (canScrollHorizontally(step)) return null
        val beyond = currentItem + step
        val modelPage = pagesMapper?.layoutToModelPage(beyond) ?: beyond
        return if (modelPage < 0) OnOverScrollListener.Direction.START else OnOverScrollListener.Direction.END
    }
}
