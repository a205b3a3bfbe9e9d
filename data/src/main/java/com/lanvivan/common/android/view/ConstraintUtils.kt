/*
 * Pins all four edges of viewToAlign to the matching edges of anchorView with zero margin, so the
 * constraints place it over the anchor's bounds; both views are referenced by their ids.
 */
package com.lanvivan.common.android.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintSet.alignEdges(viewToAlign: View, anchorView: View) {
    this.connect(
        viewToAlign.id,
        ConstraintSet.START,
        anchorView.id,
        ConstraintSet.START,
        0
    )
    this.connect(
        viewToAlign.id,
        ConstraintSet.END,
        anchorView.id,
        ConstraintSet.END,
        0
    )

    this.connect(
        viewToAlign.id,
        ConstraintSet.TOP,
        anchorView.id,
        ConstraintSet.TOP,
        0
    )
    this.connect(
        viewToAlign.id,
        ConstraintSet.BOTTOM,
        anchorView.id,
        ConstraintSet.BOTTOM,
        0
    )
}
