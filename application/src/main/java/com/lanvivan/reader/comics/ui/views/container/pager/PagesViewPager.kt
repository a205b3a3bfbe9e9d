/*
 * Wraps a full-size over-scroll-aware ViewPager and reports the reader's model page position to
 * registered listeners. Layout positions from the pager are turned into model pages through the
 * adapter's pagesMapper, and navigation turns model pages back into layout positions. The pager
 * callbacks and the navigation methods all feed dispatchPositionChanged with a page plus two
 * flags: viewed and over-scrolled. currentPage is the state they share: it is set when a page is
 * selected or first settles, and it is read when the pager drags, changes scroll state or
 * over-scrolls.
 */
package com.lanvivan.reader.comics.ui.views.container.pager

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lanvivan.common.android.view.OnOverScrollListener
import com.lanvivan.common.android.view.OverScrollViewPager
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.feature.tracking.OnPositionChangeListener
import com.lanvivan.reader.comics.ui.views.container.AbsPagesView
import com.lanvivan.reader.comics.ui.views.container.PagesAdapter

import kotlin.math.max
import kotlin.math.min

class PagesViewPager(context: Context) : AbsPagesView(context) {

    /**
     * Holds a model page, not a layout position. It stays at the sentinel until the first page is
     * selected or settles.
     */
    private var currentPage = PATCHED_PAGE_NONE

    private val viewPager = OverScrollViewPager(context).apply {
        overScrollMode = View.OVER_SCROLL_NEVER
    }
    private val positionListeners = mutableListOf<OnPositionChangeListener>()

    private val overScrollListener = object : OnOverScrollListener {
        override fun onOverScroll(direction: OnOverScrollListener.Direction) {
            // The direction is ignored, so over-scrolling either edge reports the current page
            // with both flags set.
            dispatchPositionChanged(currentPage, true, true)
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
            // Every scroll-state change, whatever its value, reports the current page as viewed.
            dispatchPositionChanged(currentPage, true, false)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val layoutPage = position
            // Without an adapter or mapper, the callback returns and nothing is tracked.
            val page = adapter?.pagesMapper?.layoutToModelPage(layoutPage) ?: return
            // An offset of exactly zero means the page has settled. Any other offset means the
            // pages are moving, and the current page is reported with both flags false.
            if (positionOffset == 0f) {
                if (currentPage == PATCHED_PAGE_NONE) {
                    // remember the first settled page while none is known yet
                    currentPage = page
                }
            } else {
                dispatchPositionChanged(currentPage, false, false)
            }
        }

        override fun onPageSelected(position: Int) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "PagesViewPager", "onPageSelected(): position = $position", null)
            }
            // currentPage changes only when the position can be mapped, so it keeps its old value
            // while no adapter is set.
            val page = adapter?.pagesMapper?.layoutToModelPage(position) ?: return
            currentPage = page
        }
    }

    init {
        addView(viewPager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        viewPager.setOnOverScrollListener(overScrollListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    private fun dispatchPositionChanged(page: Int, viewed: Boolean, overScrolled: Boolean) {
        positionListeners.forEach { it.onPositionChanged(page, viewed, overScrolled) }
    }

    /**
     * The getter reads the adapter back from the pager, so a value set here is the only source of
     * truth.
     */
    override var adapter: PagesAdapter?
        get() = viewPager.adapter as PagesAdapter?
        set(value) {
            if (value == null) {
                // The old adapter must be released before the pager's adapter is cleared, since
                // afterwards the getter returns null. The mapper is cleared in the same pass.
                adapter?.release()
                viewPager.adapter = null
            } else {
                viewPager.adapter = value as PagerAdapter
            }
            viewPager.setPagesMapper(value?.pagesMapper)
        }

    override fun addOnPositionChangeListener(listener: OnPositionChangeListener) {
        positionListeners.add(listener)
    }

    override fun removeOnPositionChangeListener(listener: OnPositionChangeListener) {
        positionListeners.remove(listener)
    }

    override fun navigateToNextPage() {
        // When currentPage is already the last index, this reports an over-scroll instead of
        // moving.
        if (currentPage == viewPager.adapter!!.count - 1) {
            dispatchPositionChanged(currentPage, true, true)
            return
        }
        // The target comes from readingState rather than currentPage and is clamped to count - 1.
        // For example, pagePosition 4 with count 10 gives page 5.
        val page = min(viewPager.adapter!!.count - 1, readingState.pagePosition + 1)
        val layoutPage = adapter?.pagesMapper?.modelToLayoutPage(page) ?: return
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "PagesViewPager", "navigateToNextPage() page = $page", null)
        }
        // The pager jumps without animation, and the model page is reported directly instead of
        // waiting for pager callbacks.
        viewPager.setCurrentItem(layoutPage, false)
        dispatchPositionChanged(page, true, false)
    }

    override fun navigateToPreviousPage() {
        // The value is clamped at zero, so on the first page pagePosition 0 re-reports page 0.
        val page = max(0, readingState.pagePosition - 1)
        val layoutPage = adapter?.pagesMapper?.modelToLayoutPage(page) ?: return
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "PagesViewPager", "navigateToPreviousPage() page = $page", null)
        }
        viewPager.setCurrentItem(layoutPage, false)
        dispatchPositionChanged(page, true, false)
    }

    override fun scrollToPage(page: Int, smoothly: Boolean) {
        val layoutPage = adapter?.pagesMapper?.modelToLayoutPage(page) ?: return
        viewPager.setCurrentItem(layoutPage, smoothly)
        // This is posted so it runs after setCurrentItem has been handled. A zero-distance fake
        // drag starts and ends a drag without moving the pages, which drives the pager through its
        // scroll-state callbacks.
        viewPager.post {
            viewPager.apply {
                beginFakeDrag()
                fakeDragBy(0f)
                endFakeDrag()
            }
        }
        // A smooth scroll reports nothing here and relies on the pager's own callbacks.
        if (!smoothly) {
            dispatchPositionChanged(page, true, false)
        }
    }

    fun setPageMargin(marginPixels: Int) {
        viewPager.pageMargin = marginPixels
    }

    fun setPageTransformer(reverseDrawingOrder: Boolean, transformer: ViewPager.PageTransformer?) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer)
    }

    var offscreenPageLimit: Int
        get() = viewPager.getOffscreenPageLimit()
        set(value) {
            viewPager.setOffscreenPageLimit(value)
        }

    companion object {
        /**
         * Int.MIN_VALUE cannot be a real page index, so it marks the state where no page is known.
         */
        private const val PATCHED_PAGE_NONE = Int.MIN_VALUE
    }

}
