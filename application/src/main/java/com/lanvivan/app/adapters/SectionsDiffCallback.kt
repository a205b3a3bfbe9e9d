/*
 * Tells DiffUtil how two section lists differ by comparing the sections at matching positions with
 * equals.
 */
package com.lanvivan.app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.lanvivan.domain.model.Section

class SectionsDiffCallback(
    private val oldList: List<Section>,
    private val newList: List<Section>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean = if (oldList.get(oldItemPosition) == newList.get(newItemPosition)) true else false

    /**
     * DiffUtil only asks this for pairs that areItemsTheSame already matched, so with the same
     * test it returns true for them.
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean = if (oldList.get(oldItemPosition) == newList.get(newItemPosition)) true else false
}
