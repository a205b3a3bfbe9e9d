/*
 * Folds every RecyclerView adapter notification into one no-argument callback: full change, range
 * change with or without payload, insert, move and remove. Positions, counts and payloads are
 * dropped, so the callback must work out whatever it needs for itself.
 */
package com.lanvivan.reader.comics.utils

import androidx.recyclerview.widget.RecyclerView

class OnChangedDataObserver(private val onDataChanged: () -> Unit):
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        onDataChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        onDataChanged()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        onDataChanged()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }
}
