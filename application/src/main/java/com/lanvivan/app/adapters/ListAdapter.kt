/*
 * Marks getItemViewType and isEmpty final, so list adapters keep the base class behaviour for
 * both.
 */
package com.lanvivan.app.adapters

abstract class ListAdapter : BaseRecyclerAdapter() {
    final override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    final override fun isEmpty(): Boolean {
        return super.isEmpty()
    }
}
