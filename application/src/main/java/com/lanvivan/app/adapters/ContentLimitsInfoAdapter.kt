/*
 * Shows a list of strings, one per row, as centred TextViews with fixed padding and the popup text
 * style. Assigning items does not notify the adapter, so the caller must trigger a refresh
 * afterwards.
 */
package com.lanvivan.app.adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

class ContentLimitsInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the size and the text at each position are read. Nothing here redraws rows when this
     * list changes.
     */
    var items: List<String> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseRecyclerAdapter.SimpleViewHolder(TextView(parent.context)
            .apply {
                val padding = parent.resources.getDimensionPixelOffset(R.dimen.msg_10)
                val paddingV = parent.resources.getDimensionPixelOffset(R.dimen.msg_6)
                // Uses msg_10 for the left and right padding and msg_6 for the top and bottom.
                setPadding(padding, paddingV, padding, paddingV)
                TextViewCompat.setTextAppearance(this, R.style.popup_text)
                gravity = Gravity.CENTER
            })
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position]
    }

}
