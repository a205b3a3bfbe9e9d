/*
 * Resolves a divider drawable and pixel inset once at construction, then each frame reserves space
 * after eligible children in getItemOffsets and paints the drawable into that space from onDraw or
 * onDrawOver. skipsDivider is the one rule both paths consult, so reserved gaps and drawn dividers
 * land on the same children. Vertical lists put dividers below items and horizontal ones to their
 * right; any other orientation draws nothing and leaves outRect untouched.
 */
package com.lanvivan.common.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Draws a divider after each item except the last. Options choose the drawable, an end inset,
 * whether the first item gets a divider, and whether dividers are drawn over the children.
 */
class DividerItemDecoration(
    context: Context,
    private val orientation: Int,
    private val options: DividerDecorationOptions
) : RecyclerView.ItemDecoration() {

    /**
     * Stays null when neither dividerRes nor the theme's listDivider yields a drawable, which
     * turns off both spacing and drawing.
     */
    private var divider: Drawable? = null

    /**
     * Pixels trimmed from both ends of each divider along its length: left and right for vertical
     * lists, top and bottom for horizontal ones.
     */
    private var offset: Int = 0

    /**
     * Scratch rect reused for every child in the draw loops.
     */
    private val bounds = Rect()

    init {
        loadDefaultOffset(context)
        initDivider(context)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Reserves no space after children that the draw loops skip.
        if (divider == null || skipsDivider(view, parent)) {
            outRect.set(0, 0, 0, 0)
            return
        }

        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                // The reserved gap equals the drawable's intrinsic size, which the draw loops fill
                // exactly.
                outRect.set(0, 0, divider!!.intrinsicWidth, 0)
            }
            LinearLayoutManager.VERTICAL -> {
                outRect.set(0, 0, 0, divider!!.intrinsicHeight)
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Exactly one of the two hooks draws: onDrawOver paints after the children, on top of
        // them, and onDraw paints before them, beneath.
        if (options.drawOver) drawDividers(parent, c)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!options.drawOver) drawDividers(parent, c)
    }

    private fun drawDividers(
        parent: RecyclerView,
        c: Canvas
    ) {
        val layoutManager = parent.layoutManager
        if (layoutManager == null || divider == null) return

        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                drawHorizontalDividers(c, divider!!, parent)
            }
            LinearLayoutManager.VERTICAL -> {
                drawVerticalDividers(c, divider!!, parent)
            }
        }
    }

    private fun isLastChild(view: View, parent: RecyclerView): Boolean {
        val itemCount = parent.adapter?.itemCount ?: 0
        // "Last" is the last adapter item, not the last attached child.
        val position = parent.getChildAdapterPosition(view)

        // Example: with 5 items only position 4 matches; with no adapter itemCount is 0 and the
        // target becomes -1.
        return position == itemCount - 1
    }

    /**
     * Shared by getItemOffsets and both draw loops, so children that get no reserved gap also get
     * no divider.
     */
    private fun skipsDivider(view: View, parent: RecyclerView): Boolean =
        isLastChild(view, parent) ||
                (!options.includeFirst && parent.getChildAdapterPosition(view) == 0)

    private fun drawVerticalDividers(
        canvas: Canvas,
        divider: Drawable,
        parent: RecyclerView
    ) {
        // save and restore bracket the clip so it does not carry into later drawing on this
        // canvas.
        canvas.save()
        val left: Int
        val right: Int

        // With clipToPadding, dividers span the content width and the clip keeps them out of the
        // padding; otherwise they span the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        // includeFirst = false skips the divider after the first item. The last item gets none.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (skipsDivider(child, parent)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)

            // Decorated bounds include margins and the gap from getItemOffsets, and adding
            // translationY keeps dividers on moving items. Example: bounds.bottom 300 and
            // translationY 12.4, which rounds to 12, give bottom 312; with intrinsicHeight 2, top
            // is 310.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - divider.intrinsicHeight

            // Example: width 1080, no clipping and offset 16 give a divider from 16 to 1064.
            divider.setBounds(left + offset, top, right - offset, bottom)
            divider.draw(canvas)
        }

        canvas.restore()
    }

    private fun drawHorizontalDividers(
        canvas: Canvas,
        divider: Drawable,
        parent: RecyclerView
    ) {
        canvas.save()
        val top: Int
        val bottom: Int

        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(
                parent.paddingLeft,
                top,
                parent.width - parent.paddingRight,
                bottom
            )
        } else {
            top = 0
            bottom = parent.height
        }

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (skipsDivider(child, parent)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)

            // Mirrors the vertical case on the other axis: the divider fills the last
            // intrinsicWidth pixels before the decorated right edge.
            val right = bounds.right + child.translationX.roundToInt()
            val left = right - divider.intrinsicWidth

            divider.setBounds(left, top + offset, right, bottom - offset)
            divider.draw(canvas)
        }

        canvas.restore()
    }

    private fun initDivider(context: Context) {
        val dividerRes = options.dividerRes
        if (dividerRes != null) {
            // An explicit dividerRes takes precedence over the theme attribute.
            divider = ContextCompat.getDrawable(context, dividerRes)
        } else {
            loadDefaultDivider(context)
        }
    }

    private fun loadDefaultDivider(context: Context) {
        // The styled attributes must be recycled once read; index 0 is the single entry in ATTRS.
        val styledAttributes = context.obtainStyledAttributes(ATTRS)

        divider = styledAttributes.getDrawable(0)
        if (divider == null) {
            Log.w(
                TAG, "@android:attr/listDivider was not set in the theme " +
                        "used for this DividerItemDecoration."
            )
        }
        styledAttributes.recycle()
    }

    private fun loadDefaultOffset(context: Context) {
        val offsetRes = options.offsetRes
        if (offsetRes != null) {
            // Without offsetRes the inset stays 0; getDimensionPixelOffset truncates the dimension
            // to whole pixels.
            offset = context.resources.getDimensionPixelOffset(offsetRes)
        }
    }

    /**
     * Defaults: theme divider, no inset, a divider after the first item, drawn beneath the
     * children.
     */
    class DividerDecorationOptions(
        @DrawableRes val dividerRes: Int? = null,
        @DimenRes val offsetRes: Int? = null,
        val includeFirst: Boolean = true,
        val drawOver: Boolean = false
    )

    companion object {
        private const val TAG = "DividerItemDecoration"

        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
