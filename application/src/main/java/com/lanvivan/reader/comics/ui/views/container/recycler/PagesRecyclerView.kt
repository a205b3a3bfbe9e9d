/*
 * Shows pages in a vertical RecyclerView held inside this frame, and sends every touch event
 * straight to that inner list. Before scrolling, the adapter's pagesMapper turns model page
 * numbers into layout positions. Three things become onPositionChanged calls to the registered
 * listeners: scroll state changes, scroll steps, and over-scrolling past the end. Each call
 * carries the last visible item position. The inner list comes from the overridable
 * createRecyclerView during field setup. The init block then attaches it and installs an
 * OverScrollLinearLayoutManager and the scroll listener.
 */
package com.lanvivan.reader.comics.ui.views.container.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.android.view.OnOverScrollListener
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.feature.tracking.OnPositionChangeListener
import com.lanvivan.reader.comics.feature.zoom.ZoomRecyclerView
import com.lanvivan.reader.comics.ui.views.container.AbsPagesView
import com.lanvivan.reader.comics.ui.views.container.PagesAdapter
import com.lanvivan.reader.comics.utils.applyOffset
import com.lanvivan.reader.comics.utils.applyOffsets
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ViewConstructor")
open class PagesRecyclerView(
    context: Context,
    attributeSet: AttributeSet? = null
) : AbsPagesView(context, attributeSet) {
    /**
     * createRecyclerView runs here, before any subclass fields exist, so an override must not read
     * its own class's state.
     */
    private val recyclerView = createRecyclerView(context)
    private val listeners = mutableListOf<OnPositionChangeListener>()

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "ScrollListener", newState.toString(), null)
            }
            // A scroll state change is reported as finished only when the new state is idle.
            val end = newState == RecyclerView.SCROLL_STATE_IDLE
            // The layout manager must be a LinearLayoutManager or a subclass of it, otherwise this
            // cast throws on every scroll callback.
            listeners.forEach { listener ->
                listener.onPositionChanged((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition(), end)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "ScrollListener", "$dx $dy", null)
            }
            // A step counts as finished only when both deltas are zero, for example dx = 0 and dy
            // = 0. Any real movement reports end = false.
            val end = dx == 0 && dy == 0
            listeners.forEach { listener ->
                listener.onPositionChanged((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition(), end)
            }
        }
    }

    /**
     * Only over-scroll at the END is reported. It always passes end = true plus an extra true that
     * the scroll callbacks never pass.
     */
    private val overScrollListener = object : OnOverScrollListener {
        override fun onOverScroll(direction: OnOverScrollListener.Direction) {
            if (direction == OnOverScrollListener.Direction.END) {
                listeners.forEach { listener ->
                    listener.onPositionChanged((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition(), true, true)
                }
            }
        }
    }

    /**
     * The setter casts, so the given PagesAdapter must also be a RecyclerView.Adapter or the
     * assignment throws.
     */
    override var adapter: PagesAdapter?
        get() = recyclerView.adapter as PagesAdapter?
        set(value) {
            recyclerView.adapter = value as RecyclerView.Adapter<*>?
        }

    var layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager
        set(value) {
            // A new OverScrollLinearLayoutManager gets the scroll-end hook again. Any other
            // manager produces no over-scroll reports.
            if (value is OverScrollLinearLayoutManager) {
                value.setScrollEndListener { overScrollListener.onOverScroll(OnOverScrollListener.Direction.END) }
            }
            recyclerView.layoutManager = value
        }

    var flingMultiplier: Double
        get() = recyclerView.flingMultiplier
        set(value) {
            recyclerView.flingMultiplier = value
        }

    /**
     * Both offset setters return this so calls can be chained.
     */
    fun setOffsets(edgeOffset: Int, itemsOffset: Int): PagesRecyclerView {
        recyclerView.applyOffsets(edgeOffset, itemsOffset)
        return this
    }

    fun setOffset(offset: Int): PagesRecyclerView {
        recyclerView.applyOffset(offset)
        return this
    }

    // просто обертка чтобы можно было поменять RecyclerView на preview режиме
    protected open fun createRecyclerView(context: Context): FlingRecyclerView = ZoomRecyclerView(context)

    /**
     * Runs after the field initializers, so recyclerView and onScrollListener already exist. Item
     * animations are switched off, and the list is marked as fixed-size for adapter changes.
     */
    init {
        addView(recyclerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
        val linearLayoutManager = OverScrollLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        linearLayoutManager.setScrollEndListener { overScrollListener.onOverScroll(OnOverScrollListener.Direction.END) }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addOnScrollListener(onScrollListener)
    }

    /**
     * These three overrides skip the frame's own touch handling and hand each event to the inner
     * list.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return recyclerView.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return recyclerView.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return recyclerView.onTouchEvent(event)
    }

    override fun addOnPositionChangeListener(onPositionChangeListener: OnPositionChangeListener) {
        listeners.add(onPositionChangeListener)
    }

    override fun removeOnPositionChangeListener(onPositionChangeListener: OnPositionChangeListener) {
        listeners.remove(onPositionChangeListener)
    }

    /**
     * Throws if no adapter is set. The target is clamped to the last item: with itemCount 10 and
     * pagePosition 9, page stays 9. If the mapper is missing or returns null, nothing scrolls.
     */
    override fun navigateToNextPage() {
        val recyclerAdapter = recyclerView.adapter!!
        val page = min(recyclerAdapter.itemCount - 1, readingState.pagePosition + 1)
        val layoutPage = adapter?.pagesMapper?.modelToLayoutPage(page)
        layoutPage?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "PagesRecyclerView", "navigateToNextPage() page = $page", null)
            }
            recyclerView.scrollToPosition(it)
        }
    }

    override fun navigateToPreviousPage() {
        // Clamped at 0, so from page 0 it scrolls back to page 0.
        val page = max(0, readingState.pagePosition - 1)
        val layoutPage = adapter?.pagesMapper?.modelToLayoutPage(page)
        layoutPage?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "PagesRecyclerView", "navigateToPreviousPage() page = $page", null)
            }
            recyclerView.scrollToPosition(it)
        }
    }

    override fun scrollToPage(page: Int, smooth: Boolean) {
        val layoutPage = adapter?.pagesMapper?.modelToLayoutPage(page)
        layoutPage?.let {
            // The smooth scroll is posted and runs on a later pass of the UI thread's queue, not
            // at once.
            if (smooth) {
                recyclerView.post {
                    recyclerView.smoothScrollToPosition(it)
                }
            } else {
                // Offset 0 puts the page's top at the list's top. Without a linear manager it
                // falls back to a plain scrollToPosition.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                layoutManager?.scrollToPositionWithOffset(it, 0) ?: recyclerView.scrollToPosition(it)
            }
        }
    }

    companion object
}
