/*
 * Shows a list of emotions, one EmotionView per row. A new list replaces the old one through
 * DiffUtil, and the rows map straight onto list indices. Both diff checks use full equality, so an
 * emotion whose data changed is removed and inserted rather than updated in place. Each click
 * reads the emotion the view holds at that moment and passes it to onEmotionClickListener.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.EmotionView
import com.lanvivan.domain.model.Emotion
import com.lanvivan.utils.dispatchUpdatesTo

class EmotionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var emotions: List<Emotion> = emptyList()

    var onEmotionClickListener: ((Emotion) -> Unit)? = null

    fun submitEmotions(value: List<Emotion>) {
        val old = emotions
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = value.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Using equality here, rather than an id, makes any changed emotion a different
                // item.
                return old[oldItemPosition] == value[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == value[newItemPosition]
            }
        }, false)

        // The list is replaced before dispatching, so rows rebound during dispatch read the new
        // emotions.
        emotions = value
        // No header rows come before the emotions, so the offset is 0.
        result.dispatchUpdatesTo(this, 0, null)
    }

    override fun getItemCount() = emotions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseRecyclerAdapter.SimpleViewHolder(EmotionView(parent.context).apply {
            // The container's margins are cleared for rows in this list. This assumes its layout
            // params are MarginLayoutParams.
            container.layoutParams = (container.layoutParams as ViewGroup.MarginLayoutParams).apply { setMargins(0, 0, 0, 0) }
            setOnClickListener {
                // A click on a view with no emotion bound yet does nothing.
                emotion?.let {
                    onEmotionClickListener?.invoke(it)
                }
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as EmotionView).run {
            val item = emotions[position]
            emotion = item
        }
    }
}
