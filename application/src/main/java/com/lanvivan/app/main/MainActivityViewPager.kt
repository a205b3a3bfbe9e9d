/*
 * A ViewPager that can block swiping and rewrites page requests. -2 and -3 set the
 * MainActivityPagerAdapter's feed mode and then show page 3, and other values are made
 * non-negative.
 */
package com.lanvivan.app.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.lanvivan.app.adapters.MainActivityPagerAdapter
import kotlin.math.abs

class MainActivityViewPager(context: Context, attributeSet: AttributeSet?) : ViewPager(context, attributeSet) {
    var swipeEnabled = true

    /**
     * Reading throws ClassCastException if the underlying adapter is of another type.
     */
    var adapter: MainActivityPagerAdapter?
        get() = super.getAdapter() as MainActivityPagerAdapter?
        set(value) {
            super.setAdapter(value)
        }

    override fun setCurrentItem(item: Int) {
        // -2 and -3 switch the adapter's feed mode and always land on page 3
        val realItem = when (item) {
            -2, -3 -> {
                adapter?.let {
                    // feedMode gets the raw -2 or -3. With no adapter, the pager still moves to
                    // page 3.
                    it.feedMode = item
                    adapter?.selectFeedPage(it.feedIndex)
                }
                3
            }
            else -> abs(item)
        }
        super.setCurrentItem(realItem)
    }

    /**
     * Both overloads are public, so the same mapping is repeated here.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // -2 and -3 switch the adapter's feed mode and always land on page 3
        val realItem = when (item) {
            -2, -3 -> {
                adapter?.let {
                    it.feedMode = item
                    adapter?.selectFeedPage(it.feedIndex)
                }
                3
            }
            else -> abs(item)
        }
        super.setCurrentItem(realItem, smoothScroll)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false from both touch methods stops drag paging while swipeEnabled is off, but
        // setCurrentItem still changes pages.
        return if (swipeEnabled) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }
}
