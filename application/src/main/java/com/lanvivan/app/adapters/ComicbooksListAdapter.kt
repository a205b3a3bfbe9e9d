/*
 * Shows comicbooks in a RecyclerView with adapter position 0 reserved for either a
 * no-results-in-your-language notice or a row type supplied by the base adapter, and comicbook i
 * at position i + 1. The reserved row exists whenever there are comicbooks or the notice flag is
 * set. Both the flag setter and submitComicbooks send insert, remove or change notices so that the
 * row count RecyclerView sees keeps up with getDataCount.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.CardComicbookListItem
import com.lanvivan.app.views.ComicbookListItem
import com.lanvivan.app.views.NoResultsOnYourLanguageView
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.LocalizedStringsResolver
import com.lanvivan.utils.dispatchUpdatesTo
import kotlin.properties.Delegates

private const val VIEW_TYPE_NO_RESULTS = 1
private const val VIEW_TYPE_COMICBOOK = 2

class ComicbooksListAdapter : ListAdapter() {

    companion object {
        /**
         * Rows match by uuid and count as unchanged only when the objects are equal.
         */
        private fun List<Comicbook>.diffUtilCallback(newComicbooks: List<Comicbook>) =
            object : DiffUtil.Callback() {
                override fun getOldListSize() = size
                override fun getNewListSize() = newComicbooks.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    get(oldItemPosition).uuid == newComicbooks[newItemPosition].uuid

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    get(oldItemPosition) == newComicbooks[newItemPosition]
            }
    }

    var listener: BookItemListener? = null

    private var comicbooks: List<Comicbook> = emptyList()
        private set(value) {
            field = value
        }

    /**
     * Only row 0, the slot for the notice, is refreshed when this flag changes; with no comicbooks
     * the row itself comes or goes.
     */
    var showNoResultsOnYourLanguage: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) when {
            comicbooks.isNotEmpty() -> notifyItemChanged(0)
            newValue -> notifyItemInserted(0)
            else -> notifyItemRemoved(0)
        }
    }

    /**
     * With 3 comicbooks this is 4, whatever the flag; with none it is 1 if the notice is shown and
     * 0 otherwise.
     */
    override fun getDataCount() =
        if (comicbooks.isEmpty() && !showNoResultsOnYourLanguage)
            0
        else
            comicbooks.size + 1 // + "No results on your language..."

    // 8002 is a view type created by the base adapter
    override fun getDataViewType(position: Int) = when (position) {
        0 -> if (showNoResultsOnYourLanguage) VIEW_TYPE_NO_RESULTS else 8002
        else -> VIEW_TYPE_COMICBOOK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_NO_RESULTS -> NoResultsOnYourLanguageView(parent.context)
            .apply {
                // The notice text is resolved from the profile's language code when the holder is
                // created, so a later language change does not update a notice that already
                // exists.
                setText(LocalizedStringsResolver.getNoResultsOnLanguageString(
                    parent.context, ProfileInfoManager.instance.getLanguageCode())
                )
            }.let { NoResultsOnYourLanguageView.ViewHolder(it) }
        VIEW_TYPE_COMICBOOK -> ComicbookListItem.ViewHolder(
            CardComicbookListItem(parent.context).apply {
                // The listener is copied into each item at creation; setting it afterwards does
                // not affect items already built.
                listener = this@ComicbooksListAdapter.listener
            }
        )
        else -> super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            // Subtracting 1 skips the reserved row, so position 1 binds comicbook 0; getOrNull
            // skips binding for positions beyond the list.
            VIEW_TYPE_COMICBOOK -> comicbooks.getOrNull(holder.adapterPosition - 1)?.let {
                (holder.itemView as ComicbookListItem).bind(it)
            }
            else -> {}
        }
    }

    /**
     * The list is replaced before dispatching so that rebinds read the new data. The 1 matches
     * comicbooks starting at adapter position 1, after the reserved row, which comes with the first
     * comicbooks and goes with the last ones.
     */
    fun submitComicbooks(newComicbooks: List<Comicbook>) =
        DiffUtil.calculateDiff(comicbooks.diffUtilCallback(newComicbooks), false).let {
            // isEmpty() is sampled before and after the swap: a row 0 that is newly needed is
            // inserted before the diff is dispatched at offset 1, and one no longer needed is
            // removed after it.
            val wasEmpty = isEmpty()
            comicbooks = newComicbooks
            if (wasEmpty && !isEmpty()) notifyItemInserted(0)
            it.dispatchUpdatesTo(this, 1, null)
            if (!wasEmpty && isEmpty()) notifyItemRemoved(0)
        }
}
