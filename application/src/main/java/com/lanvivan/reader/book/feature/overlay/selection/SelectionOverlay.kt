/*
 * Draws the text selection as filled rectangles, plus start and end handle icons, onto the page
 * canvas. Two view-model streams feed it on the main thread. Selection updates rebuild one shared
 * path, and reset events reposition the handle rectangles; each change requests a redraw.
 * Assigning style rebuilds the paint, whose blend mode follows the style's brightness, and release
 * clears both subscription fields.
 */
package com.lanvivan.reader.book.feature.overlay.selection

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.lanvivan.common.disposableDelegate
import com.lanvivan.reader.book.ResourceIds
import com.lanvivan.reader.book.feature.overlay.base.AbsCanvasOverlay
import com.lanvivan.reader.book.ui.viewmodel.CommonViewModel
import com.lanvivan.reader.book.utils.getAccentColorStateListFromResources
import com.lanvivan.styler.Style
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.properties.Delegates

class SelectionOverlay(
    private val resources: Resources,
    viewModel: CommonViewModel
) : AbsCanvasOverlay() {
    private var selectionDisposable: Disposable? by disposableDelegate()
    private var selectorsDisposable: Disposable? by disposableDelegate()

    private val selectorWidth by lazy { resources.getDimensionPixelSize(ResourceIds.dimen.selector_width) }
    private val selectorHeight by lazy { resources.getDimensionPixelSize(ResourceIds.dimen.selector_height) }

    private val leftSelectorIcon by lazy { resources.getDrawable(ResourceIds.drawable.ic_start_point) }
    private val rightSelectorIcon by lazy { resources.getDrawable(ResourceIds.drawable.ic_end_point) }

    /**
     * Assigning either rect triggers a redraw through observeRedrawCause, so the reset
     * subscription never calls onRedraw itself.
     */
    private var leftSelectorRect: RectF? by observeRedrawCause(null)
    private var rightSelectorRect: RectF? by observeRedrawCause(null)

    private val selectionPath by lazy { Path() }
    private lateinit var selectionPaint: Paint

    /**
     * Only a differing style rebuilds selectionPaint, and draw needs that paint, so style must be
     * set before a selection appears. redrawListener is called here without a check, so it must
     * already be assigned.
     */
    override var style: Style by Delegates.observable(Style.empty) { _, old, new ->
        if (old != new) {
            selectionPaint = createPaint(new)
            redrawListener.onRedraw()
        }
    }

    /**
     * Runs on every draw that has a non-empty selection, giving both handle icons the accent tint.
     */
    private fun applyTint() {
        val tint = getAccentColorStateListFromResources(resources)

        leftSelectorIcon.setTintList(tint)
        rightSelectorIcon.setTintList(tint)
    }

    init {
        // Deferred so the view model streams are obtained on the computation scheduler
        selectionDisposable = Flowable.defer { viewModel.observeSelections() }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                selectionPath.buildPath(it.rects)
                redrawListener.onRedraw()
            }

        selectorsDisposable = Flowable.defer { viewModel.observeSelectionResets() }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The left handle hangs to the left of its point: x=100, y=50, width 20 and height
                // 30 give (80, 50, 100, 80). A null point hides the handle.
                leftSelectorRect = it.left?.run {
                    RectF(
                        x - selectorWidth,
                        y,
                        x,
                        y + selectorHeight
                    )
                }
                // The right handle extends rightward instead: the same numbers give (100, 50, 120,
                // 80).
                rightSelectorRect = it.right?.run {
                    RectF(
                        x,
                        y,
                        x + selectorWidth,
                        y + selectorHeight
                    )
                }
            }
    }

    private fun createPaint(style: Style) = Paint().apply {
        color = style.selectionColor
        xfermode = chooseXfermode()
    }

    override fun draw(
        canvas: Canvas, viewportLeft: Int, viewportTop: Int, viewportRight: Int, viewportBottom: Int
    ) {
        // Handles are drawn only while the selection path is non-empty, even if their rects are
        // still set.
        if (!selectionPath.isEmpty) {
            canvas.drawPath(selectionPath, selectionPaint)

            applyTint()

            drawSelectorIcon(leftSelectorIcon, leftSelectorRect, canvas)
            drawSelectorIcon(rightSelectorIcon, rightSelectorRect, canvas)
        }
    }

    private fun drawSelectorIcon(icon: Drawable, rect: RectF?, canvas: Canvas) {
        // A null rect skips the icon; the float bounds are truncated to whole pixels.
        rect?.run {
            icon.setBounds(
                left.toInt(),
                top.toInt(),
                right.toInt(),
                bottom.toInt()
            )

            icon.draw(canvas)
        }
    }

    private fun Path.buildPath(selectionRects: List<RectF>): Path {
        // Resetting first makes each emission replace the previous rectangles instead of adding to
        // them. An empty list leaves the path empty, which hides both the selection and the
        // handles.
        reset()
        selectionRects.forEach { addRect(it, Path.Direction.CCW) }

        return this
    }

    override fun release() {
        selectionDisposable = null
        selectorsDisposable = null
    }
}
