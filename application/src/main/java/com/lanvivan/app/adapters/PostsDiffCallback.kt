/*
 * Tells DiffUtil how two snapshots of the post list differ: posts match by uuid, and a matched
 * post counts as unchanged only when the two Post objects are equal; otherwise its row gets a
 * change.
 */
package com.lanvivan.app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.lanvivan.domain.model.Post

class PostsDiffCallback(private val oldList: List<Post>, private val newList: List<Post>) :
    DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].uuid == newList[newItemPosition].uuid

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size
}
