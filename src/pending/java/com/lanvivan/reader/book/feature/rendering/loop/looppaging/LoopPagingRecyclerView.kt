/*
 * Shows a window of up to three page slots (previous, current, next) around the WebViewProvider's
 * current page and makes paging loop endlessly. When a scroll comes to rest, the scroll listener
 * steps the provider to the neighbour page that was reached. It then moves or removes adapter
 * items so that the new current page sits in the middle slot again. The adapter's State records
 * which neighbours exist and sets the item count. webViewProvider, a LoopRecyclerAdapter and a
 * LinearLayoutManager must all be in place before scrolling, because the getters cast to them.
 */
package com.lanvivan.reader.book.feature.rendering.loop.looppaging

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.reader.book.ui.page.BookPageView
import com.lanvivan.reader.book.ui.page.Page

class LoopPagingRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Must be assigned before the adapter binds or a scroll settles; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webViewProvider: WebViewProvider


    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }


        // Once the list comes to rest, switches to the neighbour page and re-arranges the looped items.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.getMinPriority()) {
                Logger.log(
                    priority,
                    "LoopPagingRecyclerView",
                    "onScrollStateChanged(): \nisLoaded = ${loopAdapter.isLoaded()},\nnewState = ${describeScrollState(newState)},\nrecyclerPosition = $recyclerPosition\n",
                    null
                )
            }
            // Ignored until the adapter has left State.Empty and while dragging or settling, so
            // the provider moves at most once per completed swipe; moving the page must come
            // before rearranging, because the rearrangement reads the provider's new hasNext and
            // hasPrevious.
            if (loopAdapter.isLoaded() && newState == SCROLL_STATE_IDLE) {
                moveToNeighbourPage()
                updateLoopedItems()
            }
        }
    }

    init {
        // Registered once at construction, so every scroll of this view reaches the listener.
        addOnScrollListener(scrollListener)
    }


    private fun hasNext(): Boolean = webViewProvider.hasNext()
    private fun hasPrevious(): Boolean = webViewProvider.hasPrevious()


    /**
     * With both neighbours the rightmost slot is 2 and with only a next page it is 1. With only a
     * previous page no slot is, so a backward swipe to 0 reaches the leftmost check. Having neither
     * throws.
     */
    private fun isRightmostPosition(state: State.Loaded, position: Int): Boolean =
        when {
            state.isNextAvailable && state.isPreviousAvailable -> position == 2
            state.isNextAvailable -> position == 1
            else -> if (state.isPreviousAvailable) false else throw IllegalStateException()
        }


    /**
     * With both neighbours, or only a previous page, the leftmost slot is 0; with only a next page
     * it is 1. Having neither throws.
     */
    private fun isLeftmostPosition(state: State.Loaded, position: Int): Boolean =
        when {
            state.isNextAvailable && state.isPreviousAvailable -> position == 0
            state.isPreviousAvailable -> position == 0
            state.isNextAvailable -> position == 1
            else -> throw IllegalStateException()
        }


    /**
     * Only a rest on slot 2 with a next page, or on slot 0 with a previous page, steps the
     * provider. Any other case, such as settling back on slot 1, is reported as unexpected and
     * leaves the page unchanged.
     */
    private fun moveToNeighbourPage() {
        val recyclerPosition = recyclerPosition
        when {
            recyclerPosition == 2 && hasNext() -> webViewProvider.moveNext()
            recyclerPosition == 0 && hasPrevious() -> webViewProvider.movePrevious()
            else -> reportUnexpectedState()
        }
    }


    /**
     * The cast assumes a Loaded state, which the caller has checked. The old state decides which
     * edge was reached, and the provider's new neighbours decide the new layout. Example: with
     * three slots a rest on slot 2 either moves item 0 to the end and rebinds slot 2 with the next
     * page, or, when no next page is left, removes item 0. Either way the reached page lands in
     * the middle or last slot. Item notifications are sent before setState, because setState does
     * not notify once the adapter is loaded.
     */
    private fun updateLoopedItems() {
        val recyclerPosition = recyclerPosition
        val state = loopAdapter.state as State.Loaded
        val hasNext = webViewProvider.hasNext()
        val hasPrevious = webViewProvider.hasPrevious()

        if (isRightmostPosition(state, recyclerPosition)) {
            if (hasNext && hasPrevious) {
                loopAdapter.apply {
                    notifyItemMoved(0, 2)
                    notifyItemChanged(2)
                    setState(State.Loaded(isNextAvailable = true, isPreviousAvailable = true))
                }
            } else if (!hasNext) {
                loopAdapter.apply {
                    notifyItemRemoved(0)
                    setState(State.Loaded(isNextAvailable = false, isPreviousAvailable = true))
                }
            }
        } else if (isLeftmostPosition(state, recyclerPosition)) {
            if (hasNext && hasPrevious) {
                loopAdapter.apply {
                    notifyItemMoved(2, 0)
                    notifyItemChanged(0)
                    setState(State.Loaded(isNextAvailable = true, isPreviousAvailable = true))
                }
            } else if (!hasPrevious) {
                loopAdapter.apply {
                    notifyItemRemoved(2)
                    setState(State.Loaded(isNextAvailable = true, isPreviousAvailable = false))
                }
            }
        } else {
            reportUnexpectedState()
        }
    }


    private val loopAdapter: LoopRecyclerAdapter
        get() = adapter as LoopRecyclerAdapter


    /**
     * Throws ClassCastException unless the layout manager is a LinearLayoutManager.
     */
    private val recyclerPosition: Int
        get() = (layoutManager as LinearLayoutManager).k2()


    /**
     * Turns a RecyclerView scroll state into its constant name for logging; any other value gives
     * "UNKNOWN STATE".
     */
    fun describeScrollState(state: Int): String =
        when (state) {
            SCROLL_STATE_IDLE -> "SCROLL_STATE_IDLE"
            SCROLL_STATE_DRAGGING -> "SCROLL_STATE_DRAGGING"
            SCROLL_STATE_SETTLING -> "SCROLL_STATE_SETTLING"
            else -> "UNKNOWN STATE"
        }


    // Touches are ignored while the list is settling.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning false without calling super keeps the event from this view and its children,
        // so no new swipe can start before the idle callback has rearranged the items.
        return if (scrollState == SCROLL_STATE_SETTLING) {
            false
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }


    companion object


    /**
     * Item model for the adapter; pageCount is returned directly as the item count.
     */
    sealed class State {
        abstract val pageCount: Int


        /**
         * Before loading, a single slot is shown.
         */
        class Empty(override val pageCount: Int = 1) : State()


        class Loaded(
            val isNextAvailable: Boolean,
            val isPreviousAvailable: Boolean
        ) : State() {
            /**
             * Counts the current page plus each available neighbour, e.g. next only gives 2. A
             * state with no neighbours cannot be built.
             */
            override val pageCount: Int = when {
                isNextAvailable && isPreviousAvailable -> 3
                isNextAvailable || isPreviousAvailable -> 2
                else -> throw IllegalStateException()
            }
        }
    }


    /**
     * Inner class, so binding reads the enclosing view's webViewProvider; the items hold no data
     * of their own and are derived from the current page.
     */
    inner class LoopRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Logging in this adapter happens only when this is non-null.
         */
        private var tag: String? = null

        var state: State = State.Empty()
            private set


        override fun getItemCount(): Int {
            return state.pageCount
        }


        fun isLoaded(): Boolean = state is State.Loaded


        /**
         * Only the first switch away from Empty calls notifyDataSetChanged, because the item count
         * jumps from 1. Later switches rely on the item move, change and remove notifications that
         * updateLoopedItems sends before calling this.
         */
        fun setState(state: State.Loaded) {
            if (this.state is State.Empty) {
                this.state = state
                notifyDataSetChanged()
            } else {
                this.state = state
            }
        }


        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            tag?.let { logTag ->
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.getMinPriority()) {
                    Logger.log(priority, logTag, "onViewRecycled(): position = ${holder.adapterPosition}", null)
                }
            }
        }


        override fun onCreateViewHolder(container: ViewGroup, type: Int): RecyclerView.ViewHolder {
            return ViewHolder(BookPageView(container.context))
        }


        /**
         * Slots map to pages relative to the provider, e.g. currentPage 5 binds slots 0, 1 and 2
         * as 4, 5 and 6; any position above 2 throws. The view gets Page.EMPTY and shows the page
         * number only as its debug message.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pageNumber = when (position) {
                0 -> webViewProvider.currentPage - 1
                1 -> webViewProvider.currentPage
                2 -> webViewProvider.currentPage + 1
                else -> throw RuntimeException()
            }

            (holder.itemView as BookPageView).page = Page.EMPTY
            (holder.itemView as BookPageView).debugMessage = pageNumber.toString()

            tag?.let { logTag ->
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.getMinPriority()) {
                    Logger.log(priority, logTag, "onBindViewHolder(): position = $position", null)
                }
            }
        }


        private inner class ViewHolder(view: BookPageView) : RecyclerView.ViewHolder(view)
    }
}
