/*
 * Shows blocknote marker items in a RecyclerView and updates it by diffing. setState diffs old and
 * new items, each paired with the search query, stores them, then dispatches the changes, and
 * onBindViewHolder passes each item with the stored query to its view.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.presenters.blocknote.BlocknotePresenter
import com.lanvivan.app.views.BaseViewHolder
import com.lanvivan.app.views.BlocknoteItemView
import com.lanvivan.utils.dispatchUpdatesTo

typealias MarkerCallback = (BlocknotePresenter.MarkerItem) -> Unit

/**
 * Adapter for list of items with markers in blocknote.
 */
internal class BlocknoteListAdapter(
    private val nowTimeForTimeFormatting: Long
) : RecyclerView.Adapter<BlocknoteListAdapter.ViewHolder>() {

    private var items = emptyList<BlocknotePresenter.MarkerItem>()
    private var query: String? = null

    var shareListener: MarkerCallback? = null
    var openInReaderListener: MarkerCallback? = null
    var moreMenuListener: MarkerCallback? = null
    var changeCommentListener: MarkerCallback? = null

    class ViewHolder(view: BlocknoteItemView) : BaseViewHolder<BlocknoteItemView>(view)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.view.bindItem(item, query)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        // The lambdas read the listener properties at click time, so listeners set after holders
        // exist still get clicks; a null listener drops the click.
        return ViewHolder(BlocknoteItemView(context, null, nowTimeForTimeFormatting).apply {
            onShareClickListener = { shareListener?.invoke(it) }
            onOpenInReaderClickListener = { openInReaderListener?.invoke(it) }
            onMoreMenuClickListener = { moreMenuListener?.invoke(it) }
            onChangeCommentClickListener = { changeCommentListener?.invoke(it) }
        })
    }

    fun setState(items: List<BlocknotePresenter.MarkerItem>, query: String?) {
        // Pairing items with the query makes a query change alone a content change: the same items
        // with the query going from null to "ab" rebind every position.
        val oldList = this.items.map { item -> item to this.query }
        val newList = items.map { item -> item to query }
        // The false argument turns off move detection, so reordered items are reported as removals
        // and insertions.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = oldList[oldItemPosition]
                val new = newList[newItemPosition]

                return old == new
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = oldList[oldItemPosition]
                val new = newList[newItemPosition]

                // Identity is the uuid only, so an item whose other fields changed is updated in
                // place.
                return old.first.uuid == new.first.uuid
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun getOldListSize(): Int {
                return oldList.size
            }

        }, false)

        // Assigned before dispatching so that binds caused by the updates read the new list and
        // query.
        this.items = items
        this.query = query

        result.dispatchUpdatesTo(this@BlocknoteListAdapter, 0, null)
    }
}
