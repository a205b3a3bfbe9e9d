/*
 * Lists counters through androidx ListAdapter, which diffs each submitted list with the callback
 * in the companion object. Each row is inflated from item_counter, and its root is cast to a
 * CounterView. Clicking a row passes the view and the counter's id to the constructor callback.
 */
package com.lanvivan.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.book2.views.CounterView

class CounterAdapter(private val onClick: (View, id: String) -> Unit) :
    androidx.recyclerview.widget.ListAdapter<CounterView.Counter, CounterAdapter.CounterViewHolder>(diffCallback) {

    companion object {
        /**
         * areContentsTheSame compares whole counters with equality, while areItemsTheSame compares only
         * their ids.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<CounterView.Counter>() {
            override fun areContentsTheSame(
                oldItem: CounterView.Counter,
                newItem: CounterView.Counter,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: CounterView.Counter,
                newItem: CounterView.Counter,
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CounterViewHolder {
        // The root of item_counter must be a CounterView, because the holder casts itemView to it
        // and the cast throws otherwise.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_counter, parent, false)
        return CounterViewHolder(view)
    }

    override fun onBindViewHolder(holder: CounterViewHolder, position: Int) {
        val item = getItem(position)
        holder.getCounterView().run {
            bindCounter(item)
            // The listener is set again on every bind, so a recycled view reports the id of the
            // counter it shows now, not an earlier one.
            setOnClickListener { onClick.invoke(it, item.id) }
        }
    }

    class CounterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast runs once per holder, when it is created, rather than on every bind.
         */
        private val counterView: CounterView = itemView as CounterView

        fun getCounterView() = counterView
    }
}
