/*
 * Lists audiobooks below one slot held at position 0. That slot shows the
 * no-results-on-your-language notice when the flag is on and view type 8002 otherwise; type 8002
 * is left to the base adapter. Audiobook rows begin at position 1 and are built as
 * CardAudiobookListItem. The flag's observer and updateItems both notify the slot's arrival or
 * departure separately from the list diff, so the count in getDataCount and the notifications stay
 * in step.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.AudiobookListItem
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.CardAudiobookListItem
import com.lanvivan.app.views.NoResultsOnYourLanguageView
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.LocalizedStringsResolver
import com.lanvivan.utils.dispatchUpdatesTo
import kotlin.properties.Delegates

class AudiobooksListAdapter :
    ListAdapter() {

    private var items: List<Audiobook> = emptyList()
    private var listener: BookItemListener? = null
    /**
     * Only a real change notifies. With items, position 0 is rebound so that its view type is worked
     * out again; without them the slot itself comes or goes.
     */
    var showNoResultsOnYourLanguage by Delegates.observable(false)
    { _, old, new: Boolean ->
        if (old != new) {
            when {
                items.isNotEmpty() -> notifyItemChanged(0)
                new -> notifyItemInserted(0)
                else -> notifyItemRemoved(0)
            }
        }
    }

    /**
     * For example, 3 audiobooks give 4 positions. No audiobooks with the flag on give 1 position,
     * the notice only. No audiobooks with the flag off give 0.
     */
    override fun getDataCount() = when {
        items.isEmpty() && !showNoResultsOnYourLanguage -> 0
        else -> items.size + 1
    }

    /**
     * Only position 0 depends on the flag. Every later position is an audiobook row of type 2.
     */
    override fun getDataViewType(position: Int) = when (position) {
        0 -> when {
            showNoResultsOnYourLanguage -> 1
            else -> 8002
        }
        else -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            2 -> {
                (items.getOrNull(holder.adapterPosition - 1))?.let {
                    (holder.itemView as AudiobookListItem).bind(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                NoResultsOnYourLanguageView(parent.context)
                    .apply {
                        // The message is resolved from the profile language code once, when the
                        // notice view is created, not on each bind.
                        setText(
                            LocalizedStringsResolver.getNoResultsOnLanguageString(
                                parent.context,
                                ProfileInfoManager.getLanguageCode()
                            )
                        )
                    }
                    .let(NoResultsOnYourLanguageView::ViewHolder)
            }
            2 -> {
                CardAudiobookListItem(parent.context).apply {
                    // The listener is handed over at creation, so it must be set before rows are
                    // built.
                    listener = this@AudiobooksListAdapter.listener
                }.let(AudiobookListItem::ViewHolder)
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    fun updateItems(newItems: List<Audiobook>) {
        val oldItems = items
        val diffUtilResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition].uuid == newItems[newItemPosition].uuid
            }

            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == newItems[newItemPosition]
            }

        }, false)
        // Sampled before items changes, so it can be compared with the state after the swap.
        val wasEmpty = isEmpty()
        items = newItems
        // The slot at position 0 comes with the first items and goes with the last ones.
        if (wasEmpty && !isEmpty()) notifyItemInserted(0)
        // Here the second argument is 1, where the other adapters pass 0. This matches the slot at
        // position 0 that binding skips.
        diffUtilResult.dispatchUpdatesTo(this, 1, null)
        // Removal of the slot comes after the diff's updates, so those updates are dispatched
        // while position 0 is still present.
        if (!wasEmpty && isEmpty()) notifyItemRemoved(0)
    }

    fun setListener(listener: BookItemListener?) {
        this.listener = listener
    }

    companion object
}
