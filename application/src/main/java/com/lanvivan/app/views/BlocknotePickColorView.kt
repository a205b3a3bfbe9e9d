/*
 * Inflates a color-picker layout into this frame and wires a discard view and five color image
 * views to report a Color, or null for discard, through onColorPickedListener. It also moves a
 * pickerPoint marker onto the view of the current color. The views are resolved lazily, so the
 * inflate in init must run before any of them is read. viewsToColors is the one table used both to
 * wire the clicks and to find which view the marker should align to.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.lanvivan.app.R
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.show
import com.lanvivan.common.android.view.alignEdges
import com.lanvivan.reader.book.model.marker.Color
import kotlin.LazyThreadSafetyMode.NONE

class BlocknotePickColorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * If this is read before inflate, findViewById returns null and the cast throws.
     */
    private val colorsContainer by lazy(NONE) { findViewById<View>(R.id.colorsContainer) as ConstraintLayout }

    private val discard by lazy(NONE) { findViewById<View>(R.id.discard) as ImageView }

    private val blue by lazy(NONE) { findViewById<View>(R.id.blue) as ImageView }
    private val green by lazy(NONE) { findViewById<View>(R.id.green) as ImageView }
    private val red by lazy(NONE) { findViewById<View>(R.id.red) as ImageView }
    private val yellow by lazy(NONE) { findViewById<View>(R.id.yellow) as ImageView }
    private val grey by lazy(NONE) { findViewById<View>(R.id.grey) as ImageView }
    private val pickerPoint by lazy(NONE) { findViewById<View>(R.id.pickerPoint) as ImageView }

    /**
     * Each Color appears once, so the lookup in setCurrentColor matches at most one pair.
     */
    private val viewsToColors by lazy(NONE) {
        listOf(blue to Color.BLUE, green to Color.GREEN, red to Color.RED, yellow to Color.YELLOW, grey to Color.GREY)
    }

    /**
     * Receives null when discard is tapped.
     */
    var onColorPickedListener: ((Color?) -> Unit)? = null

    init {
        inflate(context, R.layout.blocknote_pick_color_view, this)

        pickerPoint.makeInvisible()

        discard.setOnClickListener { onColorPickedListener?.invoke(null) }

        viewsToColors.forEach { (view, color) ->
            view.setOnClickListener { onColorPickedListener?.invoke(color) }
        }
    }

    fun setCurrentColor(color: Color?) {
        if (color != null) {
            pickerPoint.show()

            // Throws NoSuchElementException for any Color outside these five.
            val colorView = viewsToColors.first { it.second == color }.first
            // Cloning keeps the container's existing constraints, so only pickerPoint's alignment
            // changes before applyTo writes them back.
            ConstraintSet().apply {
                clone(colorsContainer)
                alignEdges(pickerPoint, colorView)
                applyTo(colorsContainer)
            }
        } else {
            pickerPoint.makeInvisible()
        }
    }

}
