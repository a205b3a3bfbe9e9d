/*
 * Slider of book covers that keeps BaseSliderAdapter's create and bind callbacks and only changes
 * how the item list is replaced. updateItems diffs old and new books by uuid and equality,
 * dispatches the changes, then copies the new list into items.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.lanvivan.app.views.cover.BaseMetaCover
import com.lanvivan.domain.model.IBook

class ProfileBooksSliderAdapter(
    onCreateView: (ViewGroup) -> BaseMetaCover,
    onBindView: (BaseMetaCover, IBook) -> Unit
) : BaseSliderAdapter<IBook, BaseMetaCover>(onCreateView, onBindView) {
    override fun updateItems(list: List<IBook>) {
        // old is read during the diff, which runs and dispatches fully before items is cleared
        // below.
        val old = items
        // Move detection is left at its default here, so reordered books are reported as moves.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition].uuid == list[newItemPosition].uuid
            }

            override fun getOldListSize() = old.size

            override fun getNewListSize() = list.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == list[newItemPosition]
            }
        }).dispatchUpdatesTo(this)

        items.clear()
        items.addAll(list)
    }
}
