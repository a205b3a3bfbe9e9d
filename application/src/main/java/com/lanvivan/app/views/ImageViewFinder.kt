/*
 * Function object that finds an ImageView by id under the parent; the cast throws if nothing is
 * found.
 */
package com.lanvivan.app.views

import android.view.View
import android.widget.ImageView

class ImageViewFinder(private val parentView: View, private val viewId: Int) : () -> ImageView {
    override fun invoke(): ImageView = parentView.findViewById<View>(viewId) as ImageView
}
