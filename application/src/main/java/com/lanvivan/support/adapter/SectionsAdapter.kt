/*
 * Shows sections in the platform's single-text row layout. setItems swaps the whole list and
 * redraws every row. Each row reads the click listener only when tapped, so the listener may be
 * set before or after the rows are bound.
 */
package com.lanvivan.support.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.domain.model.support.Section

/** Help center sections as rows of their titles; a tap hands the section to the listener. */
class SectionsAdapter : RecyclerView.Adapter<SectionsAdapter.ViewHolder>() {
    private var items: List<Section> = emptyList()
    private var onSectionClick: ((Section) -> Unit)? = null

    fun setItems(items: List<Section>) {
        // The caller's list is stored as given, and notifyDataSetChanged rebinds every row with no
        // per-item animation.
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnSectionClickListener(listener: (Section) -> Unit) {
        onSectionClick = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val section = items[position]
        holder.title.text = section.title
        // The lambda reads onSectionClick at tap time, so a listener set later still receives
        // taps; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener { onSectionClick?.invoke(section) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
    }
}
