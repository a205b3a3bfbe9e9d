package com.lanvivan.app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps one row view that GroupAdapter builds with its creator function.
 */
class GroupItemViewHolder<V: View>(val view: View): RecyclerView.ViewHolder(view)
