/*
 * Shows a list of search strings as text rows; tapping a row reports its adapter position through
 * onSearchClick. Every position uses view type 1, and its holder comes from ViewHolder.create.
 * updateSearches logs the old and new lists when verbose logging is enabled. It then diffs the two
 * lists, stores the new one and dispatches the changes with no position offset.
 */
package com.lanvivan.app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.common.logger.Logger
import com.lanvivan.utils.dispatchUpdatesTo

class PopularSearchAdapter : ListAdapter() {

    /**
     * Receives the row's adapter position rather than the string, so the caller looks up the text
     * itself.
     */
    var onSearchClick: ((Int) -> Unit)? = null
    private var searches: List<String> = listOf()

    override fun getDataCount(): Int {
        return searches.size
    }

    override fun getDataViewType(position: Int): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            1 -> {
                // Reads adapterPosition rather than the position parameter; getOrNull skips
                // binding for NO_POSITION or any index past the list.
                val search = searches.getOrNull(holder.adapterPosition)
                search ?: return
                holder as ViewHolder
                // Set again on every bind, so a later change to onSearchClick reaches a row only
                // after that row is rebound.
                holder.onClick = onSearchClick
                holder.bind(search, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                ViewHolder.create(parent)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    fun updateSearches(value: List<String>) {
        val old = searches
        val priority = Logger.Priority.VERBOSE
        // Checking first means neither list is turned into a string when verbose messages are
        // filtered out.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "applyDiff():\nold = $old\nnew = $value", null)
        }
        val res = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = value.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // A string is its own identity, so both checks use plain equality; an unchanged
                // string keeps its row.
                return old[oldItemPosition] == value[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == value[newItemPosition]
            }
        }, false)
        searches = value
        // No fixed leading item here, so the offset is 0.
        res.dispatchUpdatesTo(this, 0, TAG)
    }

    class ViewHolder private constructor(private val titleView: TextView)
        : RecyclerView.ViewHolder(titleView) {

        var onClick: ((Int) -> Unit)? = null

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_popular_search_item_simple, parent, false) as TextView
                return ViewHolder(view)
            }
        }

        fun bind(title: String, position: Int) {
            titleView.text = title
            // The position is read at click time so the callback gets the row's current place
            // after moves; a click while the row has NO_POSITION, such as during removal, is
            // ignored.
            titleView.setOnClickListener {
                val current = adapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    onClick?.invoke(current)
                }
            }
        }
    }

    companion object {
        private const val TAG = "PopularSearchAdapter"
    }

}
