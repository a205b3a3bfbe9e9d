/*
 * Shows the color swatches, with the current color moved to the first slot and a marker image laid
 * over the selected swatch. applyColorOrder builds the ordered list and binds each swatch's tint
 * and click handler. A click moves the marker and reports the model Color through onColorPicked.
 * setCurrentColor reads that list, so ordering must happen first, and the marker's fill is themed
 * through Styler while the view is attached.
 */
package com.lanvivan.reader.book.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.lanvivan.common.android.getThemeColor
import com.lanvivan.common.android.setBackgroundColorRes
import com.lanvivan.common.android.setBackgroundTint
import com.lanvivan.common.android.view.alignEdges
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.ui.page.UiColor
import com.lanvivan.reader.book.utils.colorToUiColor
import com.lanvivan.reader.book.utils.uiColorToColor
import com.lanvivan.styler.Background
import com.lanvivan.styler.Role
import com.lanvivan.styler.Styler
import com.lanvivan.styler.styleRole

class PickColorView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Ordered swatch colors where index i belongs to colorPoints[i]; null after ordering with no
     * current color.
     */
    var currentColors: List<UiColor>? = null
        private set

    /**
     * These unsynchronized lazy lookups only work once init has inflated the layout into this
     * view.
     */
    private val root: ConstraintLayout by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.context_menu_expanded_root) as ConstraintLayout
    }

    private val pickerPoint: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.first_color_mark_expanded) as ImageView
    }
    /**
     * The id order fixes the slots: slot 0 shows the current color. UiColor needs at least five
     * values, or colors[index] throws while binding.
     */
    private val colorPoints: List<ImageView> by lazy {
        findViewsByIds(
            R.id.first_color,
            R.id.second_color,
            R.id.third_color,
            R.id.fourth_color,
            R.id.fifth_color
        )
    }

    private val styleableViews: Set<Styler.RoleViews<View, Role<View>>> by lazy {
        setOf(
            Background.VIEW_FILL styleRole setOf(pickerPoint)
        )
    }

    /**
     * Read when a swatch is clicked, so a callback assigned after construction still works with
     * the listeners bound in init.
     */
    var onColorPicked: ((Color) -> Unit)? = null

    private fun findViewsByIds(@IdRes vararg ids: Int) = List(ids.size) { findViewById<ImageView>(ids[it]) }

    init {
        inflate(context, R.layout.context_menu_colors_expanded, this)
        // Binds tints and click handlers right away, so the view is usable before any caller sets
        // a color.
        applyColorOrder(UiColor.YELLOW)
    }

    private fun moveMarkerTo(view: View) {
        // Cloning copies the current constraints, alignEdges pins the marker to the target swatch,
        // and applyTo moves it.
        ConstraintSet().also { constraintSet ->
            constraintSet.clone(root)
            constraintSet.alignEdges(pickerPoint, view)
        }.applyTo(root)
    }

    private fun bindClickListeners(onClickListener: ((UiColor) -> Unit)?) {
        val colors = checkNotNull(currentColors) {
            "Current colors must be initialized when applying"
        }
        colorPoints.forEachIndexed { index, colorView ->
            val uiColor = colors[index]
            // With a null handler, earlier click listeners stay in place and only the tint is
            // refreshed.
            if (onClickListener != null) {
                colorView.setOnClickListener {
                    moveMarkerTo(colorView)
                    onClickListener.invoke(uiColor)
                }
            }
            colorView.setBackgroundTint(uiColor.colorRes)
        }
        findViewById<ImageView>(R.id.first_color_mark_expanded).also {
            it.setBackgroundTint(android.R.color.white)
        }
    }

    // Puts the current color first, followed by the remaining colors
    private fun applyColorOrder(currentColor: UiColor?) {
        // Clearing the list leaves the earlier tints and listeners in place, but makes a later
        // setCurrentColor throw.
        if (currentColor == null) {
            currentColors = null
            return
        }
        // If the values were [A, B, C, D, E] and the current color were C at index 2, the result
        // would be [C, A, B, D, E].
        currentColors = UiColor.values().indexOf(currentColor).let { currentColorIndex ->
            mutableListOf(*UiColor.values()).apply {
                val currentMarkerColor = removeAt(currentColorIndex)
                add(0, currentMarkerColor)
            }
        }
        // The handler maps the clicked UiColor back to a model Color before calling onColorPicked.
        bindClickListeners { uiColor ->
            onColorPicked?.invoke(uiColorToColor(uiColor))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Styler.instance.register(styleableViews)
        // Each attach overrides the marker fill with the theme's colorBackground.
        pickerPoint.setBackgroundColorRes(context.getThemeColor(android.R.attr.colorBackground))
    }

    override fun onDetachedFromWindow() {
        // Unregisters the same set that onAttachedToWindow registered.
        Styler.instance.unregister(styleableViews)
        super.onDetachedFromWindow()
    }

    fun orderByColorCode(currentColorCode: Int) {
        // If the conversion yields null, the swatch order is cleared.
        applyColorOrder(Color.asColor(currentColorCode).colorToUiColor())
    }

    fun setCurrentColor(colorCode: Int) {
        val colors = requireNotNull(currentColors) { "init colors first" }
        // The color must be among currentColors; a missing one gives index -1, and the colorPoints
        // lookup then throws.
        val currentColorIndex = colors.indexOf(Color.asColor(colorCode).colorToUiColor())

        val colorView = colorPoints[currentColorIndex]
        moveMarkerTo(colorView)
    }
}
