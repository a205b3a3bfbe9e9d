package com.lanvivan.app.views

import android.view.View
import android.widget.TextView

/**
 * Function object that finds a TextView by id; the cast throws if the id is missing.
 */
class TextViewFinder3(private val parentView: View, private val viewId: Int) : () -> TextView {
    override fun invoke(): TextView = parentView.findViewById<View>(viewId) as TextView
}
