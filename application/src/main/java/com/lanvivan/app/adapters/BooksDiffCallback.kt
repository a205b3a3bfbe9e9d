/*
 * Tells DiffUtil how two snapshots of the book list differ: rows match by uuid, and a matched row
 * counts as unchanged only when the two Book objects are equal.
 */
package com.lanvivan.app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.lanvivan.domain.model.Book

class BooksDiffCallback(private val oldList: List<Book>, private val newList: List<Book>) :
    DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].uuid == newList[newItemPosition].uuid

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size
}
