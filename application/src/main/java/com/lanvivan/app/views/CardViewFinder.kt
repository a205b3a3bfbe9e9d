/*
 * Function object that finds a CardView by id under the parent view, looking it up again on every
 * call.
 */
package com.lanvivan.app.views

import android.view.View
import androidx.cardview.widget.CardView

class CardViewFinder(private val parentView: View, private val viewId: Int) : () -> CardView {
    override fun invoke(): CardView = parentView.findViewById<View>(viewId) as CardView
}
