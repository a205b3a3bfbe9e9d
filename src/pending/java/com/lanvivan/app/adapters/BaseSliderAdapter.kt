package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.utils.dispatchUpdatesTo

open class BaseSliderAdapter<T : Any, V : View>(
    private val onCreateView: (ViewGroup) -> V,
    private val onBindView: (V, T) -> Unit,
    var items: MutableList<T> = mutableListOf(),
    private val checkIdentity: ((T) -> Any?)? = null
) : RecyclerView.Adapter<BaseRecyclerAdapter.SimpleViewHolder<V>>() {

    override fun getItemCount(): Int = items.size

    open fun updateItems(list: List<T>) {
        // With an identity function the change is diffed; without one the list is cleared and
        // re-inserted row by row.
        checkIdentity?.let { identifier ->
            val oldList = items
            // Items are the same when their identities match, contents when the items are equal
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return oldList.size
                }

                override fun getNewListSize(): Int {
                    return list.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return identifier(oldList[oldItemPosition]) == identifier(list[newItemPosition])
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldList[oldItemPosition] == list[newItemPosition]
                }

            }, false)

            // Stored as a copy, so later changes to the caller's list do not reach the adapter.
            items = list.toMutableList()

            result.dispatchUpdatesTo(this, 0, null)

        } ?: run {
            // An empty adapter skips the full refresh and gets only insert notifications.
            if (items.isNotEmpty()) {
                items.clear()
                notifyDataSetChanged()
            }
            list.forEachIndexed { index, item ->
                items.add(index, item)
                notifyItemInserted(index)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerAdapter.SimpleViewHolder<V>, index: Int) {
        onBindView(holder.view, items[holder.bindingAdapterPosition])
    }

    /**
     * The second argument is the view type; it is ignored, so all rows share one kind of view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, index: Int): BaseRecyclerAdapter.SimpleViewHolder<V> {
        return BaseRecyclerAdapter.SimpleViewHolder(onCreateView(parent))
    }


}
