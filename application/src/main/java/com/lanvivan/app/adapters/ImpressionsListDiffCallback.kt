/*
 * Tells DiffUtil how two Impression lists differ: rows are matched by uuid, and a matched row
 * counts as unchanged only when the whole objects are equal.
 */
package com.lanvivan.app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.lanvivan.domain.model.Impression

class ImpressionsListDiffCallback : DiffUtil.Callback {
    private val oldList: List<Impression>
    private val newList: List<Impression>

    constructor(oldList: List<Impression>, newList: List<Impression>) {
        this.oldList = oldList
        this.newList = newList
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].uuid == newList[newItemPosition].uuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil calls this only for pairs that areItemsTheSame matched, and it compares them
        // with equals.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
