/*
 * Lays out a series screen as four fixed header slots followed by one row per SeriesPart. Slot 0
 * holds the counters, slot 1 the description, slot 2 the serial variant and slot 3 the posts-order
 * toggle. getDataViewType picks each slot's type from the current state, and a slot with nothing
 * to show falls back to MAGIC_VIEW_TYPE_HOLDER, which this class leaves to the base adapter.
 * Setting counters, serialVariant or postsOrder refreshes that property's own slot, while
 * setSeriesParts diffs the parts and shifts the result past the headers. Listeners are copied into
 * views as the views are created, so they must be assigned before rows are built.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.book2.views.AnnotationView
import com.lanvivan.app.book2.views.CounterBar
import com.lanvivan.app.book2.views.SeriesVariantButton
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.PostsOrderToggleView
import com.lanvivan.app.views.SeriesIssueListItem
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.setMargins
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.utils.dispatchUpdatesTo
import kotlin.properties.Delegates

class SeriesAdapter : SingleEntityAdapter<Series>() {

    companion object {

        private const val VIEW_TYPE_COUNTERS = 1
        private const val VIEW_TYPE_DESCRIPTION = 2
        private const val VIEW_TYPE_POSTS_ORDER_CONTROL = 3
        private const val VIEW_TYPE_EXTRA = 4
        private const val VIEW_TYPE_SERIAL_VARIANT = 5

        // View type of a header row that has nothing to show
        private const val MAGIC_VIEW_TYPE_HOLDER = 8002
    }

    /**
     * This value is copied into each SeriesIssueListItem when the item is created, so a later
     * assignment does not reach rows that already exist.
     */
    var listener: BookItemListener? = null

    var onTopicClickListener: ((Any) -> Unit)? = null

    var onSeriesPartClickListener: ((SeriesPart) -> Unit)? = null

    var onPostsOrderClickListener: ((PostsOrder) -> Unit)? = null

    var series: Series? by UpdateEntityDelegate()

    override val entity: Series?
        get() = series

    /**
     * The header count is fixed at four whether or not each slot shows anything, which matches the
     * offset of 4 used in setSeriesParts and when binding part rows.
     */
    override val entityCount: Int
        get() = 4

    /**
     * Slot 0 is rebound only when the new list differs from the old, so assigning an equal list
     * costs nothing.
     */
    var counters: List<Any> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            notifyItemChanged(0)
        }
    }

    /**
     * Only setSeriesParts replaces this list, which keeps the diff it sends in step with the rows
     * on screen.
     */
    private var seriesParts: List<SeriesPart> = emptyList()

    /**
     * Slot 2 is rebound only on a real change, including a change between null and a book.
     */
    var serialVariant: Book? by Delegates.observable(null) { _, old, new ->
        if (old != new) {
            notifyItemChanged(2)
        }
    }

    /**
     * Unlike counters and serialVariant, this refreshes slot 3 on every assignment, even when the
     * value is the same.
     */
    var postsOrder: PostsOrder? = null
        set(value) {
            field = value
            notifyItemChanged(3)
        }

    /**
     * One row per series part follows the four header slots.
     */
    override val extraCount: Int
        get() = seriesParts.size

    var onCounterClickListener: ((View, String) -> Unit)? = null

    var onSerialVariantClickListener: ((Book) -> Unit)? = null

    private fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setSeriesParts(value: List<SeriesPart>) {
        val oldBooks = seriesParts

        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            // Items and contents both use equality, so an edited part shows up as a removal plus
            // an insertion. Move detection stays on because this call uses the default.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldBooks[oldItemPosition] == value[newItemPosition]
            }

            override fun getOldListSize(): Int {
                return oldBooks.size
            }

            override fun getNewListSize(): Int {
                return value.size
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return (oldBooks[oldItemPosition] == value[newItemPosition])
            }
        })
        // The list must be replaced before dispatching, because the binds that follow read
        // seriesParts.
        seriesParts = value
        // Series parts are listed after the four header rows
        diff.dispatchUpdatesTo(
            this,
            4,
            null
        )
    }

    override fun getDataViewType(position: Int): Int {
        // Position 3 with postsOrder set but no series parts does not return in its branch, so it
        // reaches the final return and gets MAGIC_VIEW_TYPE_HOLDER. Every position from 4 up is a
        // part row, whatever the state.
        when (position) {
            0 -> {
                if (counters.isNotEmpty()) return VIEW_TYPE_COUNTERS
            }
            1 -> {
                if (series?.description?.isNotEmpty() == true) return VIEW_TYPE_DESCRIPTION
            }
            2 -> {
                if (serialVariant != null) return VIEW_TYPE_SERIAL_VARIANT
            }
            3 -> {
                if (postsOrder != null && seriesParts.isNotEmpty()) return VIEW_TYPE_POSTS_ORDER_CONTROL
            }
            else -> return VIEW_TYPE_EXTRA
        }
        return MAGIC_VIEW_TYPE_HOLDER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            VIEW_TYPE_COUNTERS -> {
                val counterBar = holder.itemView as CounterBar
                counterBar.setCounters(counters)
            }
            VIEW_TYPE_EXTRA -> {
                // Part rows start after the four headers, so adapter position 6 maps to index 2. A
                // position of -1 gives index -5, and getOrNull turns that into an early return.
                val seriesPart = seriesParts.getOrNull(holder.adapterPosition - 4) ?: return
                val seriesListItem = holder.itemView as SeriesIssueListItem
                seriesListItem.bind(seriesPart)
            }
            VIEW_TYPE_DESCRIPTION -> {
                val annotationView = holder.itemView as AnnotationView
                // The description type is only chosen when series is non-null and has a non-empty
                // description, and the !! depends on that.
                annotationView.bindSeries(series!!)
            }
            VIEW_TYPE_SERIAL_VARIANT -> {
                val variant = serialVariant ?: return
                val serialVariantView = holder.itemView as SeriesVariantButton
                serialVariantView.bindSerial(variant)
            }
            VIEW_TYPE_POSTS_ORDER_CONTROL -> {
                val postsOrderView = holder.itemView as PostsOrderToggleView
                // The posts-order type is only chosen when postsOrder is non-null.
                postsOrderView.setPostsOrder(postsOrder!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            VIEW_TYPE_COUNTERS -> {
                CounterBar(context).apply {
                    layoutParams = createLayoutParams()
                    // The current listener value is copied in here. Replacing
                    // onCounterClickListener later leaves bars that already exist unchanged.
                    onCounterClick = this@SeriesAdapter.onCounterClickListener
                }.let(::SimpleViewHolder)
            }
            VIEW_TYPE_EXTRA -> {
                SeriesIssueListItem(context).apply {
                    listener = this@SeriesAdapter.listener
                }.let(::SimpleViewHolder)
            }
            VIEW_TYPE_DESCRIPTION -> {
                AnnotationView(context).apply {
                    onTopicClick = this@SeriesAdapter.onTopicClickListener
                    layoutParams = createLayoutParams()
                    setMargins(dpToPx(16), dpToPx(12), dpToPx(16))
                }.let(::SimpleViewHolder)
            }
            VIEW_TYPE_SERIAL_VARIANT -> {
                SeriesVariantButton(context).apply {
                    onSerialVariantClick = this@SeriesAdapter.onSerialVariantClickListener
                    layoutParams = createLayoutParams()
                    setMargins(dpToPx(16), dpToPx(20), dpToPx(16))
                }.let(::SimpleViewHolder)
            }
            VIEW_TYPE_POSTS_ORDER_CONTROL -> {
                PostsOrderToggleView(context).apply {
                    layoutParams = createLayoutParams()
                    setMargins(dpToPx(16), dpToPx(36), dpToPx(16))
                    onPostsOrderClickListener = this@SeriesAdapter.onPostsOrderClickListener
                }.let(::SimpleViewHolder)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
