package com.lanvivan.app.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder of one list view; the adapters call [recycle] when RecyclerView recycles it.
 */
open class BaseViewHolder<V : View>(val view: V) : RecyclerView.ViewHolder(view) {

    open fun recycle() {}

    open fun unbind() {}
}
