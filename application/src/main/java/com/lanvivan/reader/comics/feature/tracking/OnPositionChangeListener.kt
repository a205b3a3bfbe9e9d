/*
 * Callback that receives a position together with a confirmed flag and an over-scroll flag.
 */
package com.lanvivan.reader.comics.feature.tracking

interface OnPositionChangeListener {
    fun onPositionChanged(position: Int, confirmed: Boolean, isOverScroll: Boolean = false)
}
