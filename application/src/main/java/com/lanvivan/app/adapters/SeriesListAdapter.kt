/*
 * Shows a list of Series as SeriesListItemView rows. submitSeries replaces the list and sends
 * DiffUtil updates. Rows are matched by uuid and their contents compared by equality, so a series
 * that keeps its uuid but has new data is redrawn in place rather than removed and inserted. Click
 * handling is looked up again on each click, so onSeriesClickListener can be set or replaced after
 * rows exist.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.series.SeriesListItemView
import com.lanvivan.domain.model.Series
import com.lanvivan.utils.dispatchUpdatesTo

class SeriesListAdapter : ListAdapter() {

    companion object {

        private const val VIEW_TYPE_SERIES = 1
    }

    /**
     * Only submitSeries assigns this list, which keeps the diff notifications in step with what
     * the rows show.
     */
    private var series : List<Series> = emptyList()
        private set(value) {
            field = value
        }

    var onSeriesClickListener: ((Series) -> Unit)? = null

    override fun getDataViewType(position: Int): Int {
        return VIEW_TYPE_SERIES
    }

    override fun getDataCount(): Int {
        return series.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SERIES -> {
                val context = parent.context
                SimpleViewHolder(SeriesListItemView(context).apply {
                    // The lambda reads onSeriesClickListener when the click happens, so a listener
                    // assigned after the row is created still receives it.
                    seriesClickListener = { onSeriesClickListener?.invoke(it) }
                })
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            VIEW_TYPE_SERIES -> {
                // getOrNull skips binding when the position is outside the list, for example -1.
                series.getOrNull(holder.adapterPosition)?.let {
                    (holder.itemView as SeriesListItemView).bind(it)
                }
            }
        }
    }

    fun submitSeries(value: List<Series>) {
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            // The current list is captured when the callback is created, before series is
            // reassigned, so the diff compares the previous list with value.
            val oldSeries = series

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldSeries[oldItemPosition].uuid == value[newItemPosition].uuid
            }

            override fun getOldListSize(): Int {
                return oldSeries.size
            }

            override fun getNewListSize(): Int {
                return value.size
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldSeries[oldItemPosition] == value[newItemPosition]
            }
        }, false)
        // The list must be replaced before dispatching, because the binds that follow read series.
        series = value
        diff.dispatchUpdatesTo(this, 0, null)
    }
}
