/*
 * Shows a list of stories as RecyclerView rows and reports taps on a row to the supplied
 * EventListener. Submitted lists are compared by StoriesItemDiffCallBack, so only changed rows are
 * rebound. Binding hands the story to StoriesItemViewHolder and sets a click handler that passes
 * the story and its bind-time position to the listener.
 */
package com.lanvivan.app.adapters.bmjstories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.lanvivan.app.R
import com.lanvivan.domain.model.BmjStories

class StoriesItemAdapter(private val listener: EventListener) :
    ListAdapter<BmjStories, StoriesItemViewHolder>(StoriesItemDiffCallBack()) {

    override fun onBindViewHolder(holder: StoriesItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Set on every bind because view holders are recycled, so the handler always refers to the
        // story now shown.
        holder.itemView.setOnClickListener {
            dispatchItemClick(item, position, it)
        }
    }

    private fun dispatchItemClick(item: BmjStories, position: Int, it: View) {
        listener.onStoryClicked(item, position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoriesItemViewHolder {
        // Passing false for attach lets RecyclerView add the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stories, parent, false)
        return StoriesItemViewHolder(view)
    }

    private class StoriesItemDiffCallBack : DiffUtil.ItemCallback<BmjStories>() {
        /**
         * Matching on uuid lets a story whose fields changed be treated as the same row and
         * updated, not removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: BmjStories, newItem: BmjStories): Boolean {
            return oldItem.uuid == newItem.uuid
        }
        override fun areContentsTheSame(oldItem: BmjStories, newItem: BmjStories): Boolean {
            // Uses BmjStories equality, so any field it compares, such as readByUser, triggers a
            // rebind.
            return oldItem == newItem
        }
    }

    interface EventListener {
        fun onStoryClicked(item: BmjStories, position: Int)
    }
}
