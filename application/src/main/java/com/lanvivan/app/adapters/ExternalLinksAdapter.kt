/*
 * Shows ExternalLink items as rows in a RecyclerView, each inflated from item_external_link and
 * filled by its ExternalLinkView. The adapter hands its optional click callback to every holder it
 * creates. Binding passes the item to that view and wires the row click. Diffing uses plain
 * equality for identity, so a link whose fields change is treated as removed and reinserted rather
 * than updated.
 */
package com.lanvivan.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.app.book2.views.ExternalLinkView
import com.lanvivan.domain.model.ExternalLink

class ExternalLinksAdapter(
    private val onClick: ((ExternalLink) -> Unit)? = null
) : ListAdapter<ExternalLink, ExternalLinksAdapter.ExternalLinkViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExternalLinkViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_external_link, parent, false)
        return ExternalLinkViewHolder(itemView, onClick)
    }

    override fun onBindViewHolder(holder: ExternalLinkViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ExternalLinkViewHolder(
        itemView: View,
        private val onClick: ((ExternalLink) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(externalLink: ExternalLink) {
            // The view is looked up again on every bind rather than kept in the holder.
            val linkView: ExternalLinkView = itemView.findViewById(R.id.view)
            linkView.bindLink(externalLink)
            // Replacing the listener on each bind makes a recycled row report the link it now
            // shows; with a null callback, taps do nothing.
            itemView.setOnClickListener {
                onClick?.invoke(externalLink)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ExternalLink>() {
            override fun areItemsTheSame(oldItem: ExternalLink, newItem: ExternalLink): Boolean {
                return oldItem == newItem
            }

            // DiffUtil only calls this after areItemsTheSame returned true, and with the same
            // equality check it then always returns true.
            override fun areContentsTheSame(oldItem: ExternalLink, newItem: ExternalLink): Boolean {
                return oldItem == newItem
            }
        }
    }
}
