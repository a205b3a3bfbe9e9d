/*
 * A RecyclerView whose drawn content is transformed by a gesture controller's zoom and pan state.
 * Every touch event goes to that controller, which forwards list scrolling back to this view. Each
 * state change copies the state into a matrix, which dispatchDraw applies around the children.
 */
package com.lanvivan.reader.comics.feature.zoom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import com.alexvasilkov.gestures.GestureController
import com.lanvivan.reader.comics.ui.views.container.recycler.FlingRecyclerView
import com.lanvivan.reader.comics.utils.addOnStateChangeListener

class ZoomRecyclerView(
	context: Context,
	attrs: AttributeSet? = null
) : FlingRecyclerView(context, attrs) {

	private val gestureController: GestureController = RecyclerGestureController(this)

	private var matrix = Matrix()

	init {
		overScrollMode = OVER_SCROLL_NEVER

		gestureController.addOnStateChangeListener { state ->
			state.get(matrix)

			invalidate()
		}
	}

	override fun dispatchDraw(canvas: Canvas) {
		canvas.save()
		canvas.concat(matrix)
		super.dispatchDraw(canvas)
		canvas.restore()
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
		event?.let {
			gestureController.onTouch(this, event)
		}
		// Always reports the event as consumed, whatever the controller returned.
		return true
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		val width = w - paddingLeft - paddingRight
		val height = h - paddingTop - paddingBottom
		gestureController.settings.apply {
			setViewport(width, height)
			setMovementArea(width, height)
			// Zoom is capped at 2x, double tap zooms to 2x, and the next line sets both overscroll
			// distances to zero.
			setMaxZoom(2F)
			setDoubleTapZoom(2F)
			setOverscrollDistance(context, 0f, 0f)
		}
		gestureController.updateState()
	}

	override fun onTouchEvent(event: MotionEvent?): Boolean {
		event?.takeIf { it.actionMasked == MotionEvent.ACTION_DOWN }
			?.also {
				// A new touch halts any running list fling.
				stopScroll()
			}
		return super.onTouchEvent(event)
	}
}
