/*
 * Lets a gesture controller zoom and pan a RecyclerView while handing the list any vertical scroll
 * the zoomed content cannot absorb. Down, edge-scroll and up/cancel events are copied, moved to a
 * tracked vertical position (offsetY) and fed to the list's own touch handling, so a down event
 * must come first to seed that position. Vertical fling velocity is removed from the zoom fling
 * and replayed as a list fling.
 */
package com.lanvivan.reader.comics.feature.zoom

import android.annotation.SuppressLint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.State
import com.lanvivan.common.logger.Logger
import kotlin.math.sign

class RecyclerGestureController(
	private val recyclerView: RecyclerView
) : GestureController(recyclerView) {

	private var offsetY = 0f

	/**
	 * Returns how far the state can still move in dy's direction, clamped at 0. For example, y=30
	 * and top=0 with dy<0 gives 30, and a zero dy takes the bottom branch.
	 */
	private fun getAvailableScroll(
		dy: Float,
		state: State,
		movBounds: RectF
	): Float {
		val sign = sign(dy)
		return if (sign < 0) {
			state.y - movBounds.top
		} else {
			movBounds.bottom - state.y
		}.let {
			if (it < 0) 0f else it
		}
	}

	private fun forwardToRecycler(event: MotionEvent) {
		val copy = event.createCopy()
		copy.setLocation(0f, offsetY)
		recyclerView.onTouchEvent(copy)
		copy.recycle()
	}

	override fun onScroll(e1: MotionEvent, e2: MotionEvent, dx: Float, dy: Float): Boolean {
		RectF()
			.let { rect ->
				stateController.getMovementArea(state, rect)
				// Negated because the detector reports scroll distance as the previous position
				// minus the current one.
				val _dy = -dy
				val available = getAvailableScroll(_dy, state, rect)

				when {
					available == 0F -> {
						if (state.zoom == 0F) {
							val priority = Logger.Priority.ERROR
							if (priority >= Logger.minPriority) {
								Logger.log(priority, "RecyclerGestureController", "recyclerScrollByY(): state.zoom = 0", null)
							}
						} else {
							// Finger movement is divided by zoom so the list moves in unzoomed
							// units; 20px at zoom 2 moves offsetY by 10.
							offsetY += _dy / state.zoom
						}
						forwardToRecycler(e2)
					}
				}
			}
		return super.onScroll(e1, e2, dx, dy)
	}

	override fun onUpOrCancel(event: MotionEvent) {
		forwardToRecycler(event)
		super.onUpOrCancel(event)
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouch(v: View, event: MotionEvent): Boolean {
		val copy = MotionEvent.obtain(event)
		val result = super.onTouch(recyclerView, copy)
		copy.recycle()
		return result
	}

	override fun onDown(event: MotionEvent): Boolean {
		offsetY = event.y
		forwardToRecycler(event)
		super.onDown(event)
		return true
	}

	override fun onFling(
		e1: MotionEvent,
		e2: MotionEvent,
		vx: Float,
		vy: Float
	): Boolean {
		super.onFling(e1, e2, vx, 0f)
		recyclerView.post(ScrollRunnable(this, vy))
		return false
	}

	companion object {
		private fun MotionEvent.createCopy(): MotionEvent {
			return MotionEvent.obtain(
				downTime,
				eventTime,
				action,
				x, y, metaState
			)
		}

		private class ScrollRunnable(
			private val gestureController: RecyclerGestureController,
			private val velocity: Float
		) : Runnable {
			override fun run() {
				gestureController.recyclerView.fling(0, -velocity.toInt())
			}
		}
	}
}
