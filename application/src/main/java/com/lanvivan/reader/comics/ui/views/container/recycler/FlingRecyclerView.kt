/*
 * Scales every fling velocity by a tunable factor before RecyclerView handles the fling.
 */
package com.lanvivan.reader.comics.ui.views.container.recycler

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

open class FlingRecyclerView(
    context: Context, attributeSet: AttributeSet? = null
) : RecyclerView(context, attributeSet) {

    var flingMultiplier: Double = 1.0

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // toInt truncates toward zero. A multiplier of 0.5 turns 3001 into 1500, and 1.0 leaves
        // the velocity unchanged.
        return super.fling((velocityX * flingMultiplier).toInt(), (velocityY * flingMultiplier).toInt())
    }

    companion object

}
