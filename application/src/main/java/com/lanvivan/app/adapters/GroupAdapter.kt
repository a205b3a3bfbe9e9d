/*
 * Shows at most countToShow entries of a fixed list, building rows with creator and filling them
 * with binder. Both lateinit functions must be set before the RecyclerView creates or binds a row,
 * or accessing them throws.
 */
package com.lanvivan.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class GroupAdapter<T, V: View> : RecyclerView.Adapter<GroupItemViewHolder<V>> {

    private val data: List<T>
    private val countToShow: Int

    constructor(data: List<T>, countToShow: Int) {
        this.data = data
        this.countToShow = countToShow
    }

    override fun getItemCount(): Int {
        // With 5 items and countToShow 3 there are 3 rows; with 2 items there are 2.
        return min(data.size, countToShow)
    }

    override fun onBindViewHolder(holder: GroupItemViewHolder<V>, position: Int) {
        // binder also receives the row position.
        binder.invoke(holder.view, data[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupItemViewHolder<V> {
        val view = creator.invoke(parent.context)
        return GroupItemViewHolder(view)
    }

    lateinit var creator: (Context) -> View
    lateinit var binder: (View, T, Int) -> Unit

}
