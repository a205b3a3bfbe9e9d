/*
 * Base for view-backed overlays: a FrameLayout that implements ViewOverlay and leaves style to
 * subclasses.
 */
package com.lanvivan.reader.book.feature.overlay.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lanvivan.styler.Style

abstract class AbsViewOverlay(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet), ViewOverlay {

    abstract override var style: Style

}
