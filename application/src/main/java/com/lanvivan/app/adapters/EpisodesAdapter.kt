/*
 * Shows a list of episodes through the project's ListAdapter base, supplying its data count and
 * data view type. New lists are diffed by uuid, so an episode whose fields change keeps its row
 * and is rebound. Every episode row uses view type 1. Other view types are created and bound by
 * the base class, and super.onBindViewHolder runs before the episode binding. The click listener
 * is handed to each row when it binds, not when it is created.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.serial.EpisodeItemView
import com.lanvivan.domain.model.Book
import com.lanvivan.utils.dispatchUpdatesTo

class EpisodesAdapter : ListAdapter() {
    private var episodes: List<Book> = emptyList()

    var onEpisodeClickListener: ((Book) -> Unit)? = null

    fun submitEpisodes(value: List<Book>) {
        val old = episodes
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size

            override fun getNewListSize(): Int = value.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Items match by uuid and contents by full equality. Moves are not detected.
                return old[oldItemPosition].uuid == value[newItemPosition].uuid
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == value[newItemPosition]
            }
        }, false)

        // The list is replaced before dispatching, so rows rebound during dispatch read the new
        // episodes.
        episodes = value
        result.dispatchUpdatesTo(this, 0, null)
    }

    override fun getDataCount(): Int {
        return episodes.size
    }

    /**
     * Every data row is an episode, so a single view type is enough.
     */
    override fun getDataViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                BaseRecyclerAdapter.SimpleViewHolder(EpisodeItemView(parent.context))
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            1 -> {
                // bindingAdapterPosition is -1 when the holder is not bound to this adapter, and
                // getOrNull then gives null. In that case, or when the position is past the end,
                // the row is left unbound.
                val episode = episodes.getOrNull(holder.bindingAdapterPosition) ?: return
                val view = holder.itemView as EpisodeItemView

                // The listener current at bind time is passed, so a new onEpisodeClickListener
                // reaches a row only once that row is bound again.
                view.bind(episode, onEpisodeClickListener)
            }
        }
    }

    companion object
}
